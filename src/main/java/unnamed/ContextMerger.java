/*
 * A fold step that adds context elements to an accumulated context and uses up matching entries in
 * the shared holder. Non-copyable elements are added unchanged; copyable ones merge with the
 * holder's element of the same key, or are copied for a child when there is none and copyChildren
 * is set.
 */
package unnamed;

public final class ContextMerger implements BinaryFunction {

    public final ObjectHolder ref;

    public final boolean copyChildren;

    @Override
    public final Object invoke(Object acc, Object element) {
        ExecutionContext accumulated = (ExecutionContext) acc;
        ContextElement current = (ContextElement) element;
        if (!(current instanceof CopyableElement)) {
            return accumulated.plus(current);
        } else {
            ObjectHolder holder = this.ref;
            ContextElement existing = ((ExecutionContext) holder.value).get(current.getKey());
            if (existing == null) {
                if (this.copyChildren) {
                    current = ((CopyableElement) current).copyForChild();
                }
                return accumulated.plus(((CopyableElement) current));
            } else {
                // Removing the matched key leaves only unmatched elements in the holder, so each
                // holder entry is merged at most once across the fold.
                holder.value = ((ExecutionContext) holder.value).minusKey(current.getKey());
                return accumulated.plus(((CopyableElement) current).mergeForChild(existing));
            }
        }
    }

    public ContextMerger(ObjectHolder ref, boolean copyChildren) {
        super();
        this.ref = ref;
        this.copyChildren = copyChildren;
    }
}
