package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * PacDatabase's schema, version 1, as Room's generated open delegate: the tables "alarms" and
 * "tags", each a TEXT id as primary key and the model as TEXT JSON. It creates them and checks
 * that an existing database has them in that shape.
 */
public final class OpenHelperImpl extends RoomOpenDelegate {
    private static final String CREATE_ALARMS =
            "CREATE TABLE IF NOT EXISTS `alarms` (`id` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))";

    private static final String CREATE_TAGS =
            "CREATE TABLE IF NOT EXISTS `tags` (`id` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))";

    // The MD5 of the two CREATE statements above, joined by a newline; createAllTables stores it
    // in room_master_table, so it must change with the schema.
    private static final String IDENTITY_HASH = "0ee09288d4400460a52b2d1270dd672e";

    public final RoomDatabase database;

    public OpenHelperImpl(RoomDatabase database) {
        super(1, IDENTITY_HASH, IDENTITY_HASH);
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, CREATE_ALARMS);
        SQLite.execSQL(connection, CREATE_TAGS);
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ee09288d4400460a52b2d1270dd672e')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alarms`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tags`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        // What the database's protected internalInitInvalidationTracker(connection) does.
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        RoomOpenDelegate.ValidationResult alarms = validateTable(connection, "alarms");
        return alarms.isValid ? validateTable(connection, "tags") : alarms;
    }

    private static RoomOpenDelegate.ValidationResult validateTable(SQLiteConnection connection, String table) {
        Map<String, TableInfo.Column> columns = new HashMap<>(2);
        columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo(table, columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.read(connection, table);
        if (!expected.equals(existing)) {
            return new RoomOpenDelegate.ValidationResult(false, table + ".\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
