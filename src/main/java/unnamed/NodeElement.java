/*
 * Element that configures an ElementNode with a size spec, an alignment and a scroll axis. create
 * builds a node carrying these three values, and update copies the same three onto an existing
 * node, so both paths leave the node in the same state.
 */
package unnamed;

final class NodeElement extends NodeElementBase {
    public final SizeSpec sizeSpec;
    public final AlignmentSpec alignment;
    public final ScrollAxis layoutDirection;

    public NodeElement(SizeSpec sizeSpec, AlignmentSpec alignment, ScrollAxis layoutDirection) {
        this.sizeSpec = sizeSpec;
        this.alignment = alignment;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final BaseLayout create() {
        ElementNode elementNode = new ElementNode();
        elementNode.layoutState = this.sizeSpec;
        elementNode.itemScope = this.alignment;
        elementNode.orientation = this.layoutDirection;
        return elementNode;
    }

    @Override
    public final void update(BaseLayout baseLayout) {
        ElementNode elementNode = (ElementNode) baseLayout;
        elementNode.layoutState = this.sizeSpec;
        elementNode.itemScope = this.alignment;
        elementNode.orientation = this.layoutDirection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeElement)) {
            return false;
        }
        NodeElement nodeElement = (NodeElement) obj;
        // Size and alignment are compared by value, and the axis by identity.
        return Check.areEqual(this.sizeSpec, nodeElement.sizeSpec) && Check.areEqual(this.alignment, nodeElement.alignment) && this.layoutDirection == nodeElement.layoutDirection;
    }

    @Override
    public final int hashCode() {
        // Combines the size and alignment hashes with factor 31, folds in a false flag through
        // hashBooleanCombine, then adds the axis hash, so equal elements hash alike.
        return this.layoutDirection.hashCode() + ViewStateHelper.hashBooleanCombine((this.alignment.hashCode() + (this.sizeSpec.hashCode() * 31)) * 31, 31, false);
    }
}
