/*
 * Static helpers that read colors and theme checks from a Context's theme. The two resolve methods
 * share a one-element attribute array. Each writes its attr into that array, obtains a styled
 * TypedArray, reads index 0 and recycles the array in finally. resolveDisabledColor prefers a
 * stateful color list's disabled entry. Otherwise it fades the plain attr color by the theme's
 * disabledAlpha, caching the TypedValue per thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils {

    /**
     * A negative state id matches when that state is absent, so this set selects a list's
     * not-enabled color.
     */
    public static final int[] DISABLED_STATE_SET = new int[] { -android.R.attr.state_enabled };
    public static final int[] FOCUSED_STATE_SET = new int[] { android.R.attr.state_focused };
    public static final int[] PRESSED_STATE_SET = new int[] { android.R.attr.state_pressed };
    public static final int[] CHECKED_STATE_SET = new int[] { android.R.attr.state_checked };
    public static final int[] EMPTY_STATE_SET = new int[] {};
    /**
     * Filled lazily per thread by resolveDisabledColor and reused across calls.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Each resolve call overwrites slot 0 before reading the styled attributes.
     */
    public static final int[] attrBuffer = new int[1];

    /**
     * Logs an error if the given view isn't in a context that uses an AppCompat theme.
     */
    public static void checkAppCompatTheme(View view, Context context) {
        final TypedArray array = context.obtainStyledAttributes(ThemeStyleables.APP_COMPAT_THEME);
        try {
            // The check uses a fixed index into APP_COMPAT_THEME; when the theme gives no value
            // there, only a log entry is written and nothing throws.
            if (!array.hasValue(0x75)) {
                StringBuilder sb = new StringBuilder();
                sb.append("View ").append(view.getClass()).append(" is an AppCompat widget that can only be used with a Theme.AppCompat " + "theme (or descendant).");
                Log.e("ThemeUtils", sb.toString());
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if logging fails.
            array.recycle();
        }

    }

    /**
     * Resolves the default disabled color for widgets, given the themed context and the attr for the disabled state.
     */
    public static int resolveDisabledColor(Context context, int disabledAttr) {
        ColorStateList value = resolveColorStateList(context, disabledAttr);
        // For a stateful list, returns its color for the disabled set, or its default color when
        // no state entry matches.
        if (value != null && value.isStateful()) {
            return value.getColorForState(DISABLED_STATE_SET, value.getDefaultColor());
        } else {
            TypedValue localTypedValue = typedValueCache.get();
            if (localTypedValue == null) {
                localTypedValue = new TypedValue();
                typedValueCache.set(localTypedValue);
            }

            // Passing true resolves references, so disabledAlpha ends up as a float value.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, localTypedValue, true);
            float f = localTypedValue.getFloat();
            int i = resolveColorAttr(context, disabledAttr);
            // Example: a color alpha of 255 and a disabledAlpha of 0.5 give round(127.5) = 128 as
            // the new alpha, while the RGB comes from the attr color.
            return ColorMath.withAlpha(i, Math.round(Color.alpha(i) * f));
        }
    }

    /**
     * Resolves the color attribute value.
     */
    public static int resolveColorAttr(Context context, int colorAttr) {
        ThemeUtils.attrBuffer[0] = colorAttr;
        TypedArray array = context.obtainStyledAttributes(null, ThemeUtils.attrBuffer);
        try {
            // Falls back to 0 when the attr has no color.
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /**
     * Resolves the ColorStateList for the given attr in the themed context.
     */
    public static ColorStateList resolveColorStateList(Context context, int resId) {
        ThemeUtils.attrBuffer[0] = resId;
        TypedArray array = context.obtainStyledAttributes(null, ThemeUtils.attrBuffer);
        try {
            // A resource id is tried first through CompatResources; a 0 id or a null list drops to
            // the TypedArray's own list, which may be null.
            if (array.hasValue(0)) {
                int id = array.getResourceId(0, 0);
                if (id != 0) {
                    ColorStateList csl = CompatResources.getColorStateList(context, id);
                    if (csl != null) return csl;
                }
            }
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

}
