/*
 * View over a slice of another a0 list: each index is shifted by offset into the source, and
 * subList returns a new view over the same source rather than a view of this view.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubListView extends a0 implements RandomAccess {
    public final a0 source;
    public final int offset;
    public final int size;

    public SubListView(a0 a0Var, int i, int i2) {
        super(0);
        source = a0Var;
        offset = i ;
        vs3.t(i, i2, a0Var.b());
        size = i2 - i;
    }

    @Override
    public final int b() {
        return size;
    }

    @Override
    public final Object get(int i) {
        int size2 = size;
        if (i >= 0 && i < size2) {
            int offset;
            offset = this.offset + i;
            return source.get(offset);
        }
        md0.f(xu0.g(i, size2, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int from, int to) {
        vs3.t(from, to, size);
        int offset = this.offset;
        // Offsets add to the outer range: a view starting at 2 with subList(1, 3) reads source
        // positions 3 and 4.
        return new SubListView(source, from + offset, offset + to);
    }
}
