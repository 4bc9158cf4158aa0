/*
 * Abstract delegate base that hands null to its parent constructor and defines a zero flag.
 */
package unnamed;

public abstract class AbstractBaseDelegate extends BaseDelegate implements DelegateListener {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    protected AbstractBaseDelegate() {
        super(null);
    }
}
