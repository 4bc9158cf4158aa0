/*
 * A closable database handle exposing its name, a write-ahead logging toggle and the writable
 * database.
 */
package unnamed;

import java.io.Closeable;

public interface DatabaseHandle extends Closeable {
    void setWriteAheadLoggingEnabled(boolean using);

    String getDatabaseName();

    WritableDatabase getSupportDatabase();
}
