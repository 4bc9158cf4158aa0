/*
 * Describes a node that draws with a painter and an optional tint. create builds a
 * PainterModifierNode with fixed settings: size to intrinsics, default alignment, default content
 * scale and alpha 1. update writes the same settings into an existing node, invalidates it, and
 * additionally cancels its scope when the node's size basis may have changed. equals and hashCode
 * vary only with painter and colorFilter, because every other setting is a constant.
 */
package unnamed;

final class PainterElement extends NodeElement {
    public final DrawPainter painter;
    public final TintFilter colorFilter;

    public PainterElement(DrawPainter drawPainter, TintFilter tintFilter) {
        this.painter = drawPainter;
        this.colorFilter = tintFilter;
    }

    @Override
    public final ElementNode create() {
        AlignmentValue alignment = EdgeTreatment2.DEFAULT_ALIGNMENT;
        PainterModifierNode node = new PainterModifierNode();
        node.painter = this.painter;
        node.sizeToIntrinsics = true;
        node.alignment = alignment;
        node.contentScale = DefaultsHolder.DEFAULT_OPTIONS;
        node.alpha = 1.0f;
        node.colorFilter = this.colorFilter;
        return node;
    }

    @Override
    public final void update(ElementNode elementNode) {
        PainterModifierNode node = (PainterModifierNode) elementNode;
        boolean z = node.sizeToIntrinsics;
        DrawPainter newPainter = this.painter;
        // The change flag is set when the node was not sizing to intrinsics before, or when the
        // old and new painters report different intrinsic sizes. It is computed before
        // node.painter is replaced, because the old painter's size is needed.
        boolean z2 = !z || !SizeUtil.sizesEqual(node.painter.getIntrinsicSize(), newPainter.getIntrinsicSize());
        node.painter = newPainter;
        node.sizeToIntrinsics = true;
        node.alignment = EdgeTreatment2.DEFAULT_ALIGNMENT;
        node.contentScale = DefaultsHolder.DEFAULT_OPTIONS;
        node.alpha = 1.0f;
        node.colorFilter = this.colorFilter;
        if (z2) {
            // Only a change in size basis reaches Utils.cancelScope. A painter swap with an equal
            // intrinsic size skips this step.
            Utils.cancelScope(node);
        }
        // Runs on every update, whether or not the size basis changed.
        SharedHelpers.invalidateIfAttached(node);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PainterElement)) {
            return false;
        }
        PainterElement painterElement = (PainterElement) obj;
        // Every constant comparison here is always true, so equality depends only on the painter
        // and the colorFilter.
        return Objects2.areEqual(this.painter, painterElement.painter) && EdgeTreatment2.DEFAULT_ALIGNMENT.equals(EdgeTreatment2.DEFAULT_ALIGNMENT) && DefaultsHolder.DEFAULT_OPTIONS.equals(DefaultsHolder.DEFAULT_OPTIONS) && Float.compare(1.0f, 1.0f) == 0 && Objects2.areEqual(this.colorFilter, painterElement.colorFilter);
    }

    @Override
    public final int hashCode() {
        int hash = ViewStateHelper.mixBooleanHash(this.painter.hashCode() * 31, 31, true);
        int hashCode = Float.hashCode(0.0f) * 31;
        int hashCode2 = Float.hashCode(0.0f);
        TintFilter filter = this.colorFilter;
        // A null colorFilter adds 0. Everything else apart from the painter hash is a fixed value,
        // matching equals.
        return HashUtil.mixFloatHash(1.0f, (DefaultsHolder.DEFAULT_OPTIONS.hashCode() + ((hashCode2 + hashCode + hash) * 31)) * 31, 31) + (filter == null ? 0 : filter.hashCode());
    }

    @Override
    public final String toString() {
        return "PainterElement(painter=" + this.painter + ", sizeToIntrinsics=true, alignment=" + EdgeTreatment2.DEFAULT_ALIGNMENT + ", contentScale=" + DefaultsHolder.DEFAULT_OPTIONS + ", alpha=1.0, colorFilter=" + this.colorFilter + ")";
    }
}
