/*
 * Orders KeyedItem objects by the key that ItemHolder.selectKey returns for each item's key.
 * $order sets the direction: 0 and 1 compare first against second, while 2 and every other value
 * swap the arguments.
 */
package unnamed;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final ItemHolder $keySelector;
    public final int $order;

    public KeyComparator(ItemHolder keySelector, int order) {
        this.$order = order;
        this.$keySelector = keySelector;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch(this.$order) {
            case 0:
                ItemHolder keySelector = this.$keySelector;
                return Comparisons.compareValues(keySelector.selectKey(((KeyedItem) first).key), keySelector.selectKey(((KeyedItem) second).key));
            case 1:
                ItemHolder keySelector2 = this.$keySelector;
                return Comparisons.compareValues(keySelector2.selectKey(((KeyedItem) first).key), keySelector2.selectKey(((KeyedItem) second).key));
            case 2:
                ItemHolder keySelector3 = this.$keySelector;
                // Swapping the arguments reverses the order of cases 0 and 1, so larger keys sort
                // first.
                return Comparisons.compareValues(keySelector3.selectKey(((KeyedItem) second).key), keySelector3.selectKey(((KeyedItem) first).key));
            default:
                ItemHolder keySelector4 = this.$keySelector;
                return Comparisons.compareValues(keySelector4.selectKey(((KeyedItem) second).key), keySelector4.selectKey(((KeyedItem) first).key));
        }
    }
}
