/*
 * Input filter that rejects a whole insertion if any of its characters is neither a digit nor '-':
 * returning empty text drops it, and null keeps it as typed. So 12a adds nothing, while -5 or 5-5
 * goes in.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitOrMinusFilter implements InputFilter {
    @Override
    public final CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend
    ) {
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i)) && source.charAt(i) != '-') {
                return "";
            }
        }
        return null;
    }
}
