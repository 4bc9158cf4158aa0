/*
 * Comparator whose rule is picked by kind, with delegate cast to the type that kind needs:
 * ActionItems by an adapter's sort comparator, keys drawn by a LambdaDispatcher, map entries by a
 * selected key in descending order, or a delegate comparator whose ties fall back to a node order
 * or to a NodeEntry index. isSameKey matches two ActionItems by id and kind.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class ChainedComparator implements Comparator {
    public final Object delegate;
    public final int kind;

    public ChainedComparator(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Kind 3: ties from this comparator are broken by OrderedNode.COMPARATOR on each NodeEntry's
     * node.
     */
    public ChainedComparator(Comparator comparator) {
        this.kind = 3;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparator nodeComparator;
        int intValue;
        switch (kind) {
            case 0:
                ActionItem actionItem = (ActionItem) obj;
                ActionItem actionItem2 = (ActionItem) obj2;
                actionItem.getClass();
                actionItem2.getClass();
                return ((PooledRecyclerAdapter) delegate).getSortComparator().compare(actionItem, actionItem2);
            case 1:
                LambdaDispatcher lambdaDispatcher = (LambdaDispatcher) delegate;
                intValue = CompareUtils.compareValues((Comparable) lambdaDispatcher.invoke(obj), (Comparable) lambdaDispatcher.invoke(obj2));
                break;
            case 2:
                Map.Entry entry = (Map.Entry) obj2;
                KeySelector selector = (KeySelector) delegate;
                // The arguments are swapped, so the order is descending: keys selecting to 1 and 2
                // give compareValues(2, 1), which places the first entry after the second.
                intValue = CompareUtils.compareValues(selector.select(entry.getKey()), selector.select(((Map.Entry) obj).getKey()));
                break;
            case 3:
                intValue = ((Comparator) delegate).compare(obj, obj2);
                if (intValue == 0) {
                    nodeComparator = OrderedNode.COMPARATOR;
                    OrderedNode firstNode = ((NodeEntry) obj).node;
                    OrderedNode secondNode = ((NodeEntry) obj2).node;
                    intValue = nodeComparator.compare(firstNode, secondNode);
                    break;
                } else {
                    break;
                }
            default:
                intValue = ((ChainedComparator) delegate).compare(obj, obj2);
                if (intValue == 0) {
                    // Ties keep index order: NodeEntries with indices 3 and 5 sort 3 before 5.
                    return CompareUtils.compareValues(Integer.valueOf(((NodeEntry) obj).index), Integer.valueOf(((NodeEntry) obj2).index));
                }
                break;
        }
        return intValue;
    }

    public static boolean isSameKey(ActionItem actionItem, ActionItem actionItem2) {
        actionItem2.getClass();
        return Objects2.areEqual(actionItem.getId(), actionItem2.getId()) && actionItem.getKind() == actionItem2.getKind();
    }
}
