/*
 * Function that returns valueAt(index) of its IndexedSource argument. All three kind branches make
 * the same call, so kind does not change the result, and super(1) passes 1 to ie1.
 */
package unnamed;

public final class IndexInvoker extends ie1 implements zy0 {
    public final int kind;
    public final int index;

    public IndexInvoker(int index, int kind) {
        super(1);
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ((IndexedSource) obj).valueAt(this.index);
            case 1:
                return ((IndexedSource) obj).valueAt(this.index);
            default:
                return ((IndexedSource) obj).valueAt(this.index);
        }
    }
}
