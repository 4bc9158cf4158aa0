/*
 * Holds the anchor that a layout pass starts from: an adapter position, a pixel coordinate, and
 * whether layout runs from the end. All measurements come through the helper, which reports padded
 * bounds and the decorated edges of child views. reset marks every field as unset.
 * assignCoordinate puts the coordinate at the padded start or end edge. assignFromView takes the
 * coordinate from an existing child and corrects it when the total space has changed since the
 * last layout. The helper must be set before either assign method is called, because both read it
 * without a null check.
 */
package unnamed;

import android.view.View;

public final class AnchorInfo {

    public BaseViewHolder helper;

    public int position;

    public int coordinate;

    public boolean layoutFromEnd;

    public boolean valid;

    public AnchorInfo() {
        reset();
    }

    public final void assignCoordinate() {
        coordinate = layoutFromEnd ? helper.getEndAfterPadding() : helper.getStartAfterPadding();
    }

    /**
     * l is the change in total space since the last layout, and it is 0 when lastTotalSpace still
     * holds Integer.MIN_VALUE. When l >= 0, the coordinate is the child's decorated start, or its
     * decorated end plus l when laying out from the end. For example, an end of 500 with total
     * space grown from 800 to 900 gives 600.
     */
    public final void assignFromView(View anchor, int position) {
        BaseViewHolder helper = this.helper;
        int l = (Integer.MIN_VALUE == helper.lastTotalSpace) ? 0 : helper.getTotalSpace() - helper.lastTotalSpace;
        if (l >= 0) {
            boolean b = layoutFromEnd;
            helper = this.helper;
            if (b) {
                Integer valueOf = Integer.valueOf(helper.getDecoratedEnd(anchor));
                BaseViewHolder baseViewHolder = this.helper;
                this.coordinate = valueOf.intValue() + ((Integer.MIN_VALUE == baseViewHolder.lastTotalSpace) ? 0 : baseViewHolder.getTotalSpace() - baseViewHolder.lastTotalSpace);
            } else {
                this.coordinate = helper.getDecoratedStart(anchor);
            }
            this.position = position;
            return;
        }
        this.position = position;
        boolean b = layoutFromEnd;
        helper = this.helper;
        if (b) {
            // With the shrink added back, previousEnd is the gap between the child's end and the
            // padded end, and the coordinate keeps that gap. For example, end 1000, l -100 and a
            // decorated end of 950 give a gap of 150 and a coordinate of 850.
            int previousEnd = (helper.getEndAfterPadding() - l) - this.helper.getDecoratedEnd(anchor);
            this.coordinate = this.helper.getEndAfterPadding() - previousEnd;
            if (previousEnd > 0) {
                int measurement = this.helper.getDecoratedMeasurement(anchor);
                int childStart = this.coordinate - measurement;
                int start = this.helper.getStartAfterPadding();
                // This is where the child would start if it ended at the coordinate, measured
                // against the padded start, or against its current start if that lies further up.
                // With a measurement of 900 in the example, startOverflow is -50, so the
                // coordinate moves by min(150, 50) to 900.
                int startOverflow = childStart - (Math.min(this.helper.getDecoratedStart(anchor) - start, 0) + start);
                if (startOverflow < 0) {
                    this.coordinate += Math.min(previousEnd, -startOverflow);
                }
            }
        } else {
            int e = helper.getDecoratedStart(anchor);
            int k = e - this.helper.getStartAfterPadding();
            this.coordinate = e;
            // The same correction applies mirrored: when the child starts k pixels past the padded
            // start, and ending at its current start plus its size would run past the adjusted
            // end, the coordinate moves back by the smaller of k and the overrun.
            if (k > 0) {
                int g = (this.helper.getEndAfterPadding() - l) - this.helper.getDecoratedEnd(anchor);
                int c = e + this.helper.getDecoratedMeasurement(anchor);
                int c2 = (this.helper.getEndAfterPadding() - Math.min(0, g)) - c;
                if (c2 < 0) {
                    this.coordinate -= Math.min(k, -c2);
                }
            }
        }
    }

    /**
     * The values -1 and Integer.MIN_VALUE mark the anchor as unset; the constructor calls this
     * method, so a new instance starts cleared.
     */
    public final void reset() {
        this.position = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.layoutFromEnd = false;
        this.valid = false;
    }

    @Override
    public final String toString() {
        return "AnchorInfo{" +
                "mPosition=" + position +
                ", mCoordinate=" + coordinate +
                ", mLayoutFromEnd=" + layoutFromEnd +
                ", mValid=" + valid +
                '}';
    }
}
