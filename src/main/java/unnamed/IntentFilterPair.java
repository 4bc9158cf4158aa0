/*
 * Pair holder that passes both values unchanged to PairHolder and adds no behavior.
 */
package unnamed;

public final class IntentFilterPair extends PairHolder {
    public IntentFilterPair(Object first, Object second) { super(first,second); }
}
