package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.cyvalor.puzzlealarmclock.R;

/**
 * Preference whose dialog picks an integer from minValue to maxValue (5 to 20) and stores it as an
 * int.
 */
public class NumberPickerPreference extends DialogPreference {

    NumberPicker picker;

    Integer initialValue;
    Integer minValue = 5;
    Integer maxValue = 20;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.pref_number_picker);
    }

    @Override
    protected void onBindDialogView(View view) {
        picker = (NumberPicker) view.findViewById(R.id.pref_num_picker);
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);

        // With no value restored yet, the picker keeps its own starting value.
        if (initialValue != null)
            picker.setValue(initialValue);

        super.onBindDialogView(view);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Only the positive button saves. The value is persisted before callChangeListener,
            // and its result is ignored, so a listener cannot block the save.
            initialValue = picker.getValue();
            persistInt(initialValue);
            callChangeListener(initialValue);
        }
        super.onClick(dialog, which);
    }

    /**
     * Called when the initial value of this DialogPreference should be set to
     * the default value. The default value is given by the subclass.
     *
     * @param restoreValue Whether the value should be restored. If true, the
     *                     getPersistedXXX methods should be called to retrieve the
     *                     restored value. If false, the provided defaultValue should
     *                     be used.
     */
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // With no default given, 1 is the fallback for reading the persisted value.
        int def;
        if (defaultValue instanceof Number)
            def = (Integer) defaultValue;
        else if (defaultValue != null)
            def = Integer.parseInt(defaultValue.toString());
        else
            def = 1;

        if (restoreValue)
            initialValue = getPersistedInt(def);
        else
            initialValue = (Integer) defaultValue;
    }

    /**
     * Called when a DialogPreference is being inflated and the default value
     * attribute needs to be read. DialogPreference allows its subclasses to use
     * a default value of their choosing.
     *
     * @param a     The set of attributes.
     * @param index The index of the default value attribute.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A missing default attribute is read as 1.
        return a.getInt(index, 1);
    }
}
