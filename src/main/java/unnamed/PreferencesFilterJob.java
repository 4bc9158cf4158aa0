/*
 * Suspend step that merges values from a source into a preferences snapshot. invoke builds a fresh
 * job that holds the source and the current preferences, then runs invokeSuspend at once.
 * invokeSuspend keeps source entries whose keys are selected, passes Set values through ex.F0,
 * drops keys the preferences already have, adds the rest by type, and returns a new hw1 over the
 * merged map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PreferencesFilterJob extends m93 implements pz0 {
    public b03 store;
    public id2 keys;

    public PreferencesFilterJob(int p0, l40 p1) {
        super(p0, p1);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        b03 source = (b03) p0;
        id2 preferences = (id2) p1;
        l40 continuation = (l40) p2;
        // Each call gets a new job carrying store and keys, so the instance invoke is called on is
        // never changed.
        PreferencesFilterJob job = new PreferencesFilterJob(3, continuation);
        job.store = source;
        job.keys = preferences;
        return job.invokeSuspend(li3.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        jh3.W(result);
        b03 source = store;
        id2 preferences = keys;
        // Names of keys the target already has are collected first; later they decide which source
        // entries are skipped.
        Iterable existingKeys = (Iterable) preferences.a().keySet();
        int capacity = fx.a0(existingKeys, 10);
        ArrayList existingNames = new ArrayList(capacity);
        Iterator keyIterator = existingKeys.iterator();

        while(keyIterator.hasNext()) {
            gd2 key = (gd2) keyIterator.next();
            existingNames.add(key.a);
        }

        Map all = source.a.getAll();
        // getClass throws NullPointerException when getAll returns null, ending the step before
        // anything is merged.
        all.getClass();
        LinkedHashMap filtered = new LinkedHashMap();

        Iterator entryIterator = all.entrySet().iterator();

        // Keep only the keys selected for migration (all keys when no selection is set).
        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String key = (String) entry.getKey();
            Set selectedKeys = source.b;
            boolean included;
            included = selectedKeys != null ? selectedKeys.contains(key) : true;

            // With selectedKeys {a} and source {a=1, b=2}, only a=1 is kept; with no selection,
            // both are kept.
            if (included) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }

        int mapCapacity = np1.d0(filtered.size());
        LinkedHashMap converted = new LinkedHashMap(mapCapacity);
        Iterator filteredIterator = filtered.entrySet().iterator();

        while(filteredIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) filteredIterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            Object newValue;
            // Set values become ex.F0 of the set; other values pass through, and converted keeps
            // filtered's order.
            if (value instanceof Set) {
                newValue = ex.F0((Iterable) value);
            } else {
                newValue = value;
            }

            converted.put(key, newValue);
        }
        LinkedHashMap missing = new LinkedHashMap();

        // Values already present in the target preferences are not overwritten.
        for(Iterator convertedIterator = converted.entrySet().iterator(); convertedIterator.hasNext();) {
            Map.Entry entry = (Map.Entry) convertedIterator.next();
            // Matching is by name only: a source key volume is skipped when the target already has
            // a key named volume, whatever type is stored under it.
            if (!existingNames.contains((String) entry.getKey())) {
                missing.put(entry.getKey(), entry.getValue());
            }
        }

        Map current = preferences.a();
        // The current map is copied first, so edits through mutable never write into the map
        // returned by preferences.a().
        hw1 mutable = new hw1(new LinkedHashMap(current), false);

        Iterator missingIterator = missing.entrySet().iterator();

        while(missingIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) missingIterator.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Only Boolean, Float, Integer, Long, String and Set values are copied; a value of any
            // other type, such as a Double, is dropped without notice.
            if (value instanceof Boolean) {
                key.getClass();
                mutable.d(new gd2(key), value);
            } else {
                if (value instanceof Float) {
                    key.getClass();
                    mutable.d(new gd2(key), value);
                } else {
                    if (value instanceof Integer) {
                        key.getClass();
                        mutable.d(new gd2(key), value);
                    } else {
                        if (value instanceof Long) {
                            key.getClass();
                            mutable.d(new gd2(key), value);
                        } else {
                            if (value instanceof String) {
                                key.getClass();
                                mutable.d(new gd2(key), value);
                            } else {
                                if (value instanceof Set) {
                                    key.getClass();
                                    mutable.d(new gd2(key), (Set) value);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The result is a new hw1 over a copy of mutable's map, built with true where the working
        // copy used false.
        return new hw1(new LinkedHashMap(mutable.a()), true);
    }
}
