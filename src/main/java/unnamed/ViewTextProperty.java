/*
 * One ViewProperty class that covers two text attributes of a view, picked by variant. Variant 0
 * reads and writes the pane title through PaneTitleCompat, and any other value uses the state
 * description through StateDescriptionCompat. Written values are cast to CharSequence. A change is
 * reported when TextUtils.equals finds the two texts differ, which compares content and treats two
 * nulls as equal.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewTextProperty extends ViewProperty {
    public final int variant;

    public ViewTextProperty(int key, Class type, int changeType, int minVersion, int variant) {
        super(0);
        this.variant = variant;
        // The inherited key, valueType, changeType and minVersion fields are set here after the
        // superclass constructor runs.
        this.key = key;
        this.valueType = type;
        this.changeType = changeType;
        this.minVersion = minVersion;
    }

    @Override
    public final Object getValue(View v) {
        switch (variant) {
            case 0: return PaneTitleCompat.get(v);
            default: return StateDescriptionCompat.get(v);
        }
    }

    @Override
    public final void setValue(View v, Object value) {
        switch (variant) {
            case 0: {
                PaneTitleCompat.set(v, (CharSequence) value);
                break;
            }
            default: {
                StateDescriptionCompat.set(v, (CharSequence) value);
            }
        }
    }

    @Override
    public final boolean isChanged(Object a, Object b) {
        // Both variants compare text the same way, so the result does not depend on variant.
        switch (variant) {
            case 0: {
                return !TextUtils.equals((CharSequence) a, (CharSequence) b);
            }
            default: {
                return !TextUtils.equals((CharSequence) a, (CharSequence) b);
            }
        }
    }
}
