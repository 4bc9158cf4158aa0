// Stand-in for HoloEverywhere's NumberPicker (org.holoeverywhere.widget), served only as an
// apklib: the framework's NumberPicker, which has the same members the app calls.
package org.holoeverywhere.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
