/*
 * Concrete database that hands out alarm and tag DAOs and supplies the setup pieces its base type
 * asks for. Each DAO sits in a delegate created at construction and is fetched through getValue on
 * every accessor call. The other overrides return a fresh open helper, an empty list, an empty set
 * and a map of DAO classes.
 */
package com.cyvalor.puzzlealarmclock.api.repos.room;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import unnamed.AlarmDao;
import unnamed.DaoFactory;
import unnamed.OpenHelperImpl;
import unnamed.TagDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PacDatabase_Impl extends PacDatabase {
    // Both delegates use the same DaoFactory class with this database and differ only in the int
    // passed to it.
    public final Lazy alarmDao$delegate = LazyKt.lazy(new DaoFactory(this, 0));

    public final Lazy tagDao$delegate = LazyKt.lazy(new DaoFactory(this, 1));

    // Tracks the "alarms" and "tags" tables.
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "alarms", "tags");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new OpenHelperImpl(this);
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        // The passed map is ignored, and a new empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    // Maps each DAO class to its required type converters.
    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        final LinkedHashMap linkedHashMap = new LinkedHashMap();
        final EmptyList instance = EmptyList.INSTANCE;
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(AlarmDao.class), instance);
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(TagDao.class), instance);
        return linkedHashMap;
    }

    // Deletes every row of both tables; RoomDatabase declares it abstract, and the decompiled
    // class lacked it.
    @Override
    public final void clearAllTables() {
        performClear(false, "alarms", "tags");
    }

    @Override
    public final AlarmDao alarmDao() {
        return (AlarmDao) alarmDao$delegate.getValue();
    }

    @Override
    public final TagDao tagDao() {
        return (TagDao) tagDao$delegate.getValue();
    }
}
