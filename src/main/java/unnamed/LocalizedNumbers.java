package unnamed;

import java.util.Locale;

/**
 * Numbers as the user's locale writes them (Arabic-Indic digits in Arabic, for one).
 */
public final class LocalizedNumbers {
    private LocalizedNumbers() {
    }

    public static String format(int number) {
        return String.format(Locale.getDefault(), "%d", number);
    }
}
