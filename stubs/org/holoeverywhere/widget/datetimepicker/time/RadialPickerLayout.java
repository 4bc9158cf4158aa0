// Stand-in for HoloEverywhere's RadialPickerLayout (org.holoeverywhere.widget.datetimepicker.time;
// HoloEverywhere is served only as an apklib without it): the picker view that TimePickerDialog
// names in its callback; here the framework's TimePicker.
package org.holoeverywhere.widget.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
