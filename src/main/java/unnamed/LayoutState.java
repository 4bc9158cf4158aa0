/*
 * Plain mutable state for one layout pass, read and written directly through its public fields.
 */
package unnamed;

public final class LayoutState {

    public int available;
    public boolean infinite;
    public int currentPosition;
    public int itemDirection;
    public boolean stopInFocusable;
    public int layoutDirection;
    public int startLine;
    public int endLine;
    public boolean recycle;

    @Override
    public final String toString() {
        // Only six fields are printed; infinite, stopInFocusable and recycle are left out. endLine
        // and the closing brace are appended through StringHelpers.appendLast.
        return StringHelpers.appendLast(new StringBuilder("LayoutState{mAvailable=").append(available).append(", mCurrentPosition=").append(currentPosition)
                .append(", mItemDirection=").append(itemDirection).append(", mLayoutDirection=").append(layoutDirection).append(", mStartLine=")
                .append(startLine).append(", mEndLine="), endLine, '}');
    }
}
