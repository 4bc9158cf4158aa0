package unnamed

import android.app.AlertDialog
import android.content.Context
import android.widget.NumberPicker

/**
 * Dialogs of the settings screen.
 */
object DialogHelper {

    /**
     * A picker of minutes from min to max. With a neverLabel (a string id, -1 for none) the
     * lowest place reads that label and stands for -1 ("never"). current is shown first (-1: the
     * never place); OK hands the picked value to onPicked.
     */
    fun showMinutesPicker(
        context: Context,
        title: Int,
        max: Int,
        min: Int,
        neverLabel: Int,
        current: Int,
        onPicked: (Int) -> Unit,
    ) {
        val picker = NumberPicker(context)
        picker.minValue = min
        picker.maxValue = max
        picker.wrapSelectorWheel = false
        picker.displayedValues = Array(max - min + 1) { index ->
            if (index == 0 && neverLabel != -1) context.getString(neverLabel) else (min + index).toString()
        }
        picker.value = if (current == -1 && neverLabel != -1) min else current.coerceIn(min, max)
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(picker)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onPicked(if (picker.value == min && neverLabel != -1) -1 else picker.value)
            }
            .show()
    }
}
