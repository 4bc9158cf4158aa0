/*
 * Wraps an Android SQLiteStatement, passing it to the program base and keeping a typed reference
 * for update and delete execution.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgram implements StatementCompat {

   public final SQLiteStatement statement;

   public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
      super(sQLiteStatement);
      this.statement = sQLiteStatement;
   }

   public final int executeUpdateDelete() {
      // Returns the number of rows affected.
      return this.statement.executeUpdateDelete();
   }
}
