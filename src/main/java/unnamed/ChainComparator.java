/*
 * A Comparator with two modes chosen by kind. Kind 0 compares by an array of key selectors in
 * order, and any other kind delegates to a two-argument function.
 */
package unnamed;

import java.util.Comparator;

public final class ChainComparator implements Comparator {

    public final int kind;

    public final Object target;

    public ChainComparator(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                EventCallback[] selectors = (EventCallback[]) obj3;
                int length = selectors.length;
                int result = 0;
                int index = 0;
                // Selectors are tried in order and the first non-zero comparison decides. If all
                // keys tie, or the array is empty, the result is 0. For example, with selectors
                // for name then age, equal names fall through to age.
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    EventCallback selector = selectors[index];
                    int comparison = SharedUtils.compareValues((Comparable) selector.invoke(obj), (Comparable) selector.invoke(obj2));
                    if (comparison != 0) {
                        result = comparison;
                        break;
                    }
                    index++;
                }
                return result;
            default:
                // The function must return a Number, and its int value is used as the comparison.
                return ((Number) ((Function2) obj3).invoke(obj, obj2)).intValue();
        }
    }
}
