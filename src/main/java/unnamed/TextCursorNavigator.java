/*
 * Computes text ranges that move one node height forward or back through laid-out text. Both range
 * methods read node's bounds to get the page height and layoutResult to get line positions. Each
 * then passes a line number to findLineBoundary to get an offset and builds the result with
 * range(). layoutResult and node must be set first; when either is null, the code calls
 * Objects2.throwNotInitialized.
 */
package unnamed;

import java.util.ArrayList;

public final class TextCursorNavigator extends TextNavigatorBase {
    public static TextCursorNavigator instance;
    public static final Direction rtlDirection = Direction.Rtl;
    public LayoutResult layoutResult;
    public NodeReference node;
    public static final Direction ltrDirection = Direction.Ltr;

    /**
     * Maps line i to an offset through the line spans when direction matches the line's direction;
     * otherwise it returns a line number.
     */
    public final int findLineBoundary(int i, Direction direction) {
        LayoutResult layoutResult2 = this.layoutResult;
        if (layoutResult2 != null) {
            int lineOfOffset = layoutResult2.getLineOfOffset(i);
            LayoutResult layoutResult3 = this.layoutResult;
            if (layoutResult3 != null) {
                // On a direction mismatch, the result is getLineOfOffset(i) itself, not an offset
                // computed from spans.
                if (direction != layoutResult3.getDirection(lineOfOffset)) {
                    LayoutResult layoutResult4 = this.layoutResult;
                    if (layoutResult4 != null) {
                        return layoutResult4.getLineOfOffset(i);
                    }
                    Objects2.throwNotInitialized("layoutResult");
                    return 0;
                }
                LayoutResult layoutResult5 = this.layoutResult;
                if (layoutResult5 != null) {
                    LineIndex lineIndex = layoutResult5.lines;
                    // prepare(i) runs before spans is read, and findIndex then picks the span
                    // holding i.
                    lineIndex.prepare(i);
                    ArrayList spans = (ArrayList) lineIndex.spans;
                    LineSpan lineSpan = (LineSpan) spans.get(BaseFragment2.findIndex(i, spans));
                    Paragraph paragraph = lineSpan.paragraph;
                    // Example: firstOffset 40, i 45, offsetAt(5) 3 and baseLine 50 give 3 + 50 - 1
                    // = 52.
                    return (paragraph.layout.offsetAt(i - lineSpan.firstOffset) + lineSpan.baseLine) - 1;
                }
                Objects2.throwNotInitialized("layoutResult");
                return 0;
            }
            Objects2.throwNotInitialized("layoutResult");
            return 0;
        }
        Objects2.throwNotInitialized("layoutResult");
        return 0;
    }

    @Override
    public final int[] getPreviousWordRange(int i) {
        // Returns null for empty text or when i is at or past the end, so the range never starts
        // beyond the text.
        if (getText().length() <= 0 || i >= getText().length()) {
            return null;
        }
        int round;
        try {
            NodeReference nodeReference = this.node;
            if (nodeReference == null) {
                Objects2.throwNotInitialized("node");
            }
            NodeBounds bounds = nodeReference.getBounds();
            // The page height is the node's rounded bounds height; a bounds lookup that throws
            // IllegalStateException yields null instead of a range.
            round = Math.round(bounds.bottom - bounds.top);
        } catch (IllegalStateException unused) {
            return null;
        }
        // Negative starts are clamped to 0.
        if (i <= 0) {
            i = 0;
        }
        LayoutResult layoutResult2 = this.layoutResult;
        if (layoutResult2 != null) {
            int lineAt = layoutResult2.getLineAt(i);
            LayoutResult layoutResult3 = this.layoutResult;
            if (layoutResult3 == null) {
                Objects2.throwNotInitialized("layoutResult");
            }
            float f = (float) round;
            // The target is the current line's getLineLeft value plus the page height, for example
            // 100 + 500 = 600.
            float lineLeft = layoutResult3.getLineLeft(lineAt) + f;
            LayoutResult layoutResult4 = this.layoutResult;
            if (layoutResult4 == null) {
                Objects2.throwNotInitialized("layoutResult");
            }
            // This is compared with the last line's value to detect a target past the end.
            float lastLineLeft = layoutResult4.getLineLeft(layoutResult4.lines.lineCount - 1);
            LayoutResult layoutResult5 = this.layoutResult;
            if (layoutResult5 != null) {
                // Line below the visible page, or the line count when the page reaches the end
                int endLine = lineLeft < lastLineLeft ? layoutResult5.getLineForY(lineLeft) : layoutResult5.lines.lineCount;
                return range(i, findLineBoundary(endLine - 1, ltrDirection) + 1);
            }
            Objects2.throwNotInitialized("layoutResult");
            return null;
        }
        Objects2.throwNotInitialized("layoutResult");
        return null;
    }

    @Override
    public final int[] getNextWordRange(int i) {
        int i2 = 0;
        // Returns null for empty text or when i is at 0 or below.
        if (getText().length() <= 0 || i <= 0) {
            return null;
        }
        int round;
        try {
            NodeReference nodeReference = this.node;
            if (nodeReference == null) {
                Objects2.throwNotInitialized("node");
            }
            NodeBounds bounds = nodeReference.getBounds();
            round = Math.round(bounds.bottom - bounds.top);
        } catch (IllegalStateException unused) {
            return null;
        }
        int length = getText().length();
        if (length <= i) {
            // Offsets past the end are clamped to the text length.
            i = length;
        }
        LayoutResult layoutResult2 = this.layoutResult;
        if (layoutResult2 != null) {
            int lineAt = layoutResult2.getLineAt(i);
            LayoutResult layoutResult3 = this.layoutResult;
            if (layoutResult3 == null) {
                Objects2.throwNotInitialized("layoutResult");
            }
            // The target is the current line's value minus the page height; at or below 0, the
            // start line stays 0.
            float lineLeft = layoutResult3.getLineLeft(lineAt) - ((float) round);
            if (lineLeft > 0.0f) {
                LayoutResult layoutResult4 = this.layoutResult;
                if (layoutResult4 == null) {
                    Objects2.throwNotInitialized("layoutResult");
                }
                i2 = layoutResult4.getLineForY(lineLeft);
            }
            return range(findLineBoundary(i == getText().length() && i2 < lineAt ? i2 + 1 : i2, rtlDirection), i);
        }
        Objects2.throwNotInitialized("layoutResult");
        return null;
    }

    public TextCursorNavigator(int i) {
        super(i);
    }
}
