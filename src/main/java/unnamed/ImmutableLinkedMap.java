/*
 * An insertion-ordered LinkedHashMap that can be frozen. Every mutating override first calls
 * checkMutable, which calls jp2.e() when the mutable flag is false. The shared EMPTY instance is
 * frozen in the static block, and copy returns a new mutable map on both of its branches. put and
 * putAll refuse null keys and values by calling getClass on them. equals and hashCode treat byte[]
 * values by content instead of by identity.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    public static final ImmutableLinkedMap EMPTY;
    /**
     * The no-argument constructor sets this true; the Map constructor leaves it at its default
     * false. Only EMPTY is frozen explicitly.
     */
    public boolean mutable;

    static {
        ImmutableLinkedMap immutableLinkedMap = new ImmutableLinkedMap();
        EMPTY = immutableLinkedMap;
        immutableLinkedMap.mutable = false;
    }

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        jp2.e();
    }

    public final ImmutableLinkedMap copy() {
        // An empty source skips the copying constructor; both branches return a map with mutable
        // set to true.
        if (isEmpty()) {
            return new ImmutableLinkedMap();
        }
        // The Map constructor leaves mutable at false, so it has to be set here; otherwise the
        // copy would be frozen.
        ImmutableLinkedMap immutableLinkedMap = new ImmutableLinkedMap(this);
        immutableLinkedMap.mutable = true;
        return immutableLinkedMap;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // An empty map returns the shared empty set, not a live view of this map.
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        // Equal only to another Map of the same size in which every key of this map is present
        // with an equal value. When both values are byte arrays they are compared with
        // Arrays.equals, so maps holding distinct arrays with the same bytes match.
        byte[] bytes;
        byte[] bytes2;
        boolean z;
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                z = true;
            } else if (size() != map.size()) {
                z = false;
            } else {
                Iterator it = entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (!map.containsKey(entry.getKey())) {
                            z = false;
                            break;
                        }
                        Object value = entry.getValue();
                        Object obj2 = map.get(entry.getKey());
                        if ((value instanceof byte[]) && (obj2 instanceof byte[])) {
                            bytes = (byte[]) value;
                            bytes2 = (byte[]) obj2;
                            if (!Arrays.equals(bytes, bytes2)) {
                                z = false;
                                break;
                            }
                        } else if (!value.equals(obj2)) {
                            z = false;
                            break;
                        }
                    } else {
                        z = true;
                        break;
                    }
                }
            }
            if (z) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        // Sums key hash XOR value hash over every entry, the same shape as the Map contract, so
        // insertion order doesn't change the result. A byte array is hashed by content, seeded
        // with its length: for {1, 2} that gives (2*31+1)*31+2 = 1955, and a result of 0 becomes
        // 1.
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            int i2 = 1;
            int i3 = 0;
            if (key instanceof byte[]) {
                byte[] bytes = (byte[]) key;
                int length = bytes.length;
                Charset charset = ab1.a;
                int length2 = bytes.length;
                while (i3 < length2) {
                    length = (length * 31) + bytes[i3];
                    i3++;
                }
                if (length == 0) {
                    length = 1;
                }
                i3 = length;
            } else {
                i3 = key.hashCode();
            }
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] bytes2 = (byte[]) value;
                int length3 = bytes2.length;
                Charset charset2 = ab1.a;
                int length4 = bytes2.length;
                int i4 = length3;
                int i5 = 0;
                while (i5 < length4) {
                    i4 = (i4 * 31) + bytes2[i5];
                    i5++;
                }
                if (i4 != 0) {
                    i2 = i4;
                }
            } else {
                i2 = value.hashCode();
            }
            i += i3 ^ i2;
        }
        return i;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = ab1.a;
        // Calling getClass on a null key or value throws NullPointerException, so put refuses
        // nulls.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every entry is checked before any is added, so a null anywhere in the argument leaves
        // this map unchanged.
        for (Object obj : map.keySet()) {
            Charset charset = ab1.a;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    public ImmutableLinkedMap(Map map) {
        // Copies the entries without the null checks that put makes; mutable keeps its default
        // false.
        super(map);
    }
}
