/*
 * Holds one shared ViewGroup.LayoutParams built once in the static block, with width and height
 * both -2, which is Android's WRAP_CONTENT. Every user gets the same instance, so a change made
 * through one user is seen by all of them.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewLayoutParamsHolder {
    public static final ViewGroup.LayoutParams wrapContentParams;

    static {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
        wrapContentParams = params;
    }
}
