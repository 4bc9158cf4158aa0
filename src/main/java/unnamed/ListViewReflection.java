/*
 * Holds hidden list view methods found once by reflection and made callable, with a flag that
 * tells whether every lookup worked.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection {
    public static final boolean initialized;
    public static final Method positionSelectorMethod;
    public static final Method setNextSelectedPositionIntMethod;
    public static final Method setSelectedPositionIntMethod;

    // Looks up hidden list view methods once; fields stay null where the lookup fails.
    static {
        Method method = null;
        Method method2 = null;
        Method method3 = null;
        boolean did_init;
        try {
            // Lookups run in order, and the first missing method skips the rest, so methods found
            // before it stay set while initialized is false.
            method3 = AbsListView.class.getDeclaredMethod("positionSelector", Integer.TYPE, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
            method3.setAccessible(true);
            method = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", Integer.TYPE);
            method.setAccessible(true);
            method2 = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", Integer.TYPE);
            method2.setAccessible(true);
            did_init = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            did_init = false;
        }
        positionSelectorMethod = method3;
        setSelectedPositionIntMethod = method;
        setNextSelectedPositionIntMethod = method2;
        // Callers should check this flag before invoking any of the three methods.
        initialized = did_init;
    }
}
