package unnamed;

/**
 * A finder of line bounds.
 */
public final class LineBoundsFinder extends TextSegmentIterator {

    /**
     * The shared line bounds finder.
     */
    public static LineBoundsFinder INSTANCE;

    /**
     * Gets the bounds of the next line.
     * @param offset The offset.
     * @return The start and end of the next line, or null if there is none.
     */
    @Override
    public int[] getNextLineBounds(int offset) {
        int length = getText().length();
        // An empty text, or an offset at or past the end, has no next line. A negative offset is
        // treated as 0.
        if (length <= 0 || offset >= length) {
            return null;
        }
        if (offset < 0) {
            offset = 0;
        }

        // Skip the newline characters in front of the next line
        while (offset < length && getText().charAt(offset) == '\n') {
            offset++;
        }

        if (offset >= length) {
            return null;
        }

        // A line holds at least one character and ends at the first offset where isLineStart
        // holds. For "ab\ncd" from 0 this gives getRange(0, 2).
        int end = offset + 1;
        while (end < length) {
            if (isLineStart(end)) {
                break;
            }
            end++;
        }

        return getRange(offset, end);
    }

    /**
     * Gets the bounds of the previous line.
     *
     * @param offset The offset.
     * @return The start and end of the previous line, or null if there is none.
     */
    @Override
    public int[] getPreviousLineBounds(int offset) {
        int length = getText().length();
        if (length <= 0 || offset <= 0) {
            return null;
        }
        if (offset > length) {
            offset = length;
        }

        // Steps back over any newlines just before offset, so offset lands on the end of the
        // previous non-empty line.
        while (offset > 0) {
            if (getText().charAt(offset - 1) == '\n' && !isLineStart(offset)) {
                offset--;
            } else {
                break;
            }
        }

        if (offset <= 0) {
            return null;
        }

        // Move back to the first character that follows a newline
        int start = offset - 1;
        while (start > 0
                && (getText().charAt(start) == '\n' || getText().charAt(start - 1) != '\n')) {
            start--;
        }

        // For "ab\ncd" at 5 this gives getRange(3, 5). At 3 it gives getRange(0, 2).
        return getRange(start, offset);
    }

    /**
     * Checks if the provided offset ends a non-empty line, i.e. it follows a
     * character other than a newline and is at the end of the text or before a newline.
     *
     * This method assumes that the location is not outside of the text bounds.
     *
     * @param offset The position.
     *
     * @return Whether this offset is the end of a line.
     */
    public final boolean isLineStart(int offset) {
        return offset > 0
                && getText().charAt(offset - 1) != '\n'
                && (offset == getText().length() || getText().charAt(offset) == '\n');
    }

    public LineBoundsFinder(int offset) {
        super(offset);
    }
}
