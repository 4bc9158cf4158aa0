/*
 * Splits a pair into a key cast from its first element and a String label cast from its second.
 */
package unnamed;

public final class KeyedValue {
    public final EntryKey key;
    public final String label;

    public KeyedValue(ValuePair pair) {
        this.key = (EntryKey) pair.first;
        this.label = (String) pair.second;
    }
}
