/*
 * Modifier element that creates BlockNode instances carrying its EventCallback, and on update
 * gives an existing node this block. Two factories are equal only when they hold the same block
 * instance. hashCode follows that block, so equal factories hash alike.
 */
package unnamed;

final class NodeFactory extends ModifierNodeElement {
    public final EventCallback block;

    public NodeFactory(EventCallback block) {
        this.block = block;
    }

    @Override
    public final BaseLayout create() {
        final BlockNode node = new BlockNode();
        node.block = block;
        return node;
    }

    @Override
    public final void update(BaseLayout node) {
        final BlockNode blockNode = (BlockNode) node;
        final EventCallback oldBlock = blockNode.block;
        // Only reassign when the block is a different instance.
        if (block != oldBlock) {
            blockNode.block = block;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NodeFactory)) return false;

        NodeFactory that = (NodeFactory) o;
        return that.block == block;
    }

    @Override
    public final int hashCode() {
        return block.hashCode();
    }
}
