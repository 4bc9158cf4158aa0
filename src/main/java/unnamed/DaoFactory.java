package unnamed;

import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function0;

/**
 * The lazy initializer behind a PacDatabase_Impl DAO accessor: kind 0 makes the alarm DAO, any
 * other kind the tag DAO, each over the given database.
 */
public final class DaoFactory implements Function0 {
    public final RoomDatabase database;

    public final int kind;

    public DaoFactory(RoomDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return kind == 0 ? new AlarmDao_Impl(database) : new TagDao_Impl(database);
    }
}
