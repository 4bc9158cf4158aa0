/*
 * Holds one static array of thirteen int attribute ids in a fixed order, so any index into it
 * depends on that order.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {16843071, 16843072, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750,
            2130968751, 2130968947, 2130968948, 2130968950, 2130968951, 2130968953};
}
