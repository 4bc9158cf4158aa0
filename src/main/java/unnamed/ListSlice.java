/*
 * View of a contiguous range of another list that forwards each read to the source with an index
 * shift instead of copying.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ListSlice extends ListBase implements RandomAccess {
    public final ListBase source;
    public final int offset;
    public final int size;

    public ListSlice(ListBase listBase, int i, int i2) {
        super(0);
        this.source = listBase;
        this.offset = i;
        FlowCombiner.checkRange(i, i2, listBase.getSize());
        this.size = i2 - i;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int i2 = this.size;
        if (i >= 0 && i < i2) {
            return this.source.get(i + this.offset);
        }
        Errors.indexOutOfBounds(ItemKeys.describe(i, i2, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int i, int i2) {
        FlowCombiner.checkRange(i, i2, this.size);
        int i3 = this.offset;
        // Builds the new slice on the original source with the offsets added, so nested slices
        // never chain: subList(2, 5) on a slice at offset 10 reads source indexes 12 to 14.
        return new ListSlice(this.source, i + i3, i3 + i2);
    }
}
