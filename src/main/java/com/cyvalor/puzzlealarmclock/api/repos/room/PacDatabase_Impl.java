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
import java.util.Set;

import unnamed.AlarmDao;
import unnamed.DaoFactory;
import unnamed.OpenHelperImpl;
import unnamed.TagDao;
import unnamed.h53;
import unnamed.hh2;
import unnamed.hj0;
import unnamed.ik0;
import unnamed.na1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PacDatabase_Impl extends PacDatabase {
    // Both delegates use the same DaoFactory class with this database and differ only in the int
    // passed to it.
    public final h53 alarmDao$delegate = new h53(new DaoFactory(this, 0));

    public final h53 tagDao$delegate = new h53(new DaoFactory(this, 1));

    // Tracks the "alarms" and "tags" tables.
    @Override
    public final na1 e() {
        return new na1(this, new LinkedHashMap(), new LinkedHashMap(), "alarms", "tags");
    }

    @Override
    public final hj0 f() {
        return new OpenHelperImpl(this);
    }

    @Override
    public final List d(LinkedHashMap autoMigrationSpecs) {
        // The passed map is ignored, and a new empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public final Set k() {
        return new LinkedHashSet();
    }

    // Maps each DAO class to its required type converters.
    @Override
    public final LinkedHashMap m() {
        final LinkedHashMap linkedHashMap = new LinkedHashMap();
        final ik0 instance = ik0.a;
        linkedHashMap.put(hh2.a(AlarmDao.class), instance);
        linkedHashMap.put(hh2.a(TagDao.class), instance);
        return linkedHashMap;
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
