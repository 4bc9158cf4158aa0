/*
 * Executes a node insertion. It reads an insert target, a source location and a fixup list from
 * the operand stack, applies the fixups through a writer opened on the target, and then records
 * the insertion in referrer.
 */
package unnamed;

public final class NodeInsertOp extends NodeOperation
{
    /**
     * Declares zero int operands and three object operands, matching the three object operands
     * execute reads.
     */
    public static final NodeInsertOp DEFAULT_INSTANCE = new NodeInsertOp(0, 3, 1);

    public NodeInsertOp(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }

    @Override
    public final void execute(OperandStack operands, NodeTree tree, TableWriter referrer, Config config, OperationCallback callback) {
        InsertTarget target = (InsertTarget) operands.get(1);
        LocationInfo source = (LocationInfo) operands.get(0);
        FixupList fixups = (FixupList) operands.get(2);
        TableWriter stagedTarget = target.openWriter();
        boolean completed = false;
        try {
            // With no callback, the fixer receives a null sink.
            CallbackSink filteringWriter = (callback == null) ? null : new CallbackSink(callback, referrer);
            FixupList fixupList = fixups;
            // Unrealized pending fixups only produce a warning; the fixups are still applied.
            if (true ^ fixupList.pending.isRealized()) {
                Warnings.warn("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            fixupList.fixer.apply(tree, stagedTarget, config, filteringWriter);
            completed = true;
        } finally {
            // The staged writer is committed even when apply throws, with completed still false in
            // that case.
            stagedTarget.commit(completed);
        }
        // Reached only after apply succeeded; an exception skips the insertion into referrer.
        referrer.begin();
        referrer.insert(target, target.resolve(source));
        referrer.end();
    }
}
