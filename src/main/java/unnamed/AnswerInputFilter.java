package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only an answer's characters into the equation's field: digits (in any script) and the
 * minus sign.
 */
public final class AnswerInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || c == '-') {
                kept.append(c);
            }
        }
        // null keeps the typed text as it is.
        return kept.length() == end - start ? null : kept;
    }
}
