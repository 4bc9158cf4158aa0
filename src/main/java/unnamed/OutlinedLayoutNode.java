/*
 * Layout node that measures its wrapped child through a modifier and outlines its own bounds when
 * the owner view shows layout bounds. The lookahead delegate, modifierNode, exists only when the
 * layout element has a lookahead root or after ensureModifierNode has run. Alignment lines are
 * read from that delegate when it is present.
 */
package unnamed;

import android.graphics.Paint;

public final class OutlinedLayoutNode extends kz1 {
    public vd1 modifier;
    public ModifierNodeLookahead modifierNode;
    public static final PaintWrapper boundsPaint;

    static {
        // Shared by all instances, this paint has a 1-pixel stroke and style 1 and is set up once
        // when the class loads.
        PaintWrapper wrapper = PaintFactory.create();
        wrapper.setColor(ColorConstants.DEFAULT_COLOR);
        ((Paint) wrapper.paint).setStrokeWidth(1.0F);
        wrapper.setStyle(1);
        boundsPaint = wrapper;
    }

    public OutlinedLayoutNode(LayoutElement layoutNode, vd1 modifier) {
        super(layoutNode);
        this.modifier = modifier;
        modifierNode = layoutNode.lookaheadRoot != null ? new ModifierNodeLookahead(this) : null;
        // A modifier whose inner flags have bit 0x200 set is refused: the constructor reports
        // through Logger.fail and then throws.
        if ((((ModifierData) modifier).inner.flags & 0x200) != 0) {
            Logger.fail();
            throw null;
        }
    }

    @Override
    public final ModifierData getModifierData() { return ((ModifierData) modifier).inner; }

    @Override
    public void drawLayoutBounds(DrawCanvas canvas, DrawParams drawParams) {
        // Wrapped content is drawn first so that the outline ends up on top of it.
        wrapped.drawContent(canvas, drawParams);
        if (((OwnerView) ComposeEnv.getAppComponents(layoutNode)).getShowLayoutBounds()) {
            final kz1 wrapped = this.wrapped;
            if (wrapped != null) {
                final boolean noChange = SizeUtils.sameSize(measuredSize, wrapped.measuredSize) && OffsetUtils.isZero(wrapped.position, 0L);
                if (!noChange) {
                    final long size = measuredSize;
                    // measuredSize packs the width in its high 32 bits and the height in its low
                    // 32. The 0.5 inset keeps a 1-pixel stroke inside the bounds; for example,
                    // width 100 gives a right edge of 99.5.
                    final float right = ((int) (size >> 32)) - 0.5f;
                    final float bottom = ((int) (size & 0xFFFFFFFFL)) - 0.5f;
                    canvas.drawRect(0.5f, 0.5f, right, bottom, boundsPaint);
                }
            }
        }
    }

    @Override
    public void drawLayerContent(long position, float zIndex, ey0 block) {
        drawWrapped(position, zIndex, block);
        // When no layer exists yet, the wrapped node's layerFlag is set to this node's flag only
        // for the invalidate call and then cleared.
        if (!hasLayer) {
            initLayer();
            LayerNode layer = wrapped;
            layer.layerFlag = layerFlag;
            getLayerInvalidator().invalidate();
            layer.layerFlag = false;
        }
    }

    public final void setModifier(vd1 modifier) {
        final boolean isChanged = !modifier.equals(this.modifier);
        // An equal modifier is always accepted. Only a changed modifier with bit 0x200 set is
        // rejected, which leaves the old one in place.
        if (isChanged && (((ModifierData) modifier).inner.flags & 0x200) != 0) {
            Logger.fail();
            return;
        }
        this.modifier = modifier;
    }

    @Override
    public int getAlignmentLine(m5 line) {
        final km1 modNode = modifierNode;
        if (modNode != null) {
            LineOffsetMap lines = modNode.alignmentLines;
            int index = lines.indexOf(line);
            if (index >= 0) {
                // Integer.MIN_VALUE marks a line the lookahead delegate does not have. Without a
                // delegate, the lookup goes to FlowCombiner.fallbackAlignment.
                return lines.values[index];
            }
            // line not present
            return Integer.MIN_VALUE;
        }
        return FlowCombiner.fallbackAlignment(this, line);
    }

    @Override
    public h72 measure(long constraints) {
        // Constraints must be recorded before the modifier measures, and finishMeasure runs only
        // after the result is stored.
        setConstraints(constraints);
        setMeasureResult(modifier.measure(this, wrapped, constraints));
        finishMeasure();
        return this;
    }

    @Override
    public void ensureModifierNode() {
        if (modifierNode == null) {
            modifierNode = new ModifierNodeLookahead(this);
        }
    }

    @Override
    public km1 getLookaheadDelegate() {
        return modifierNode;
    }
}
