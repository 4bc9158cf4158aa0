/*
 * At class load, builds the windowBreakpoints set from three widths: 0, 600 and 840. The
 * five-entry array adds 1200 and 1600 and is passed to setOf separately.
 */
package unnamed;

import java.util.Set;

public abstract class WindowSizeClasses {
    public static final Set windowBreakpoints;

    static {
        WindowBreakpoint[] allBreakpoints = new WindowBreakpoint[5];
        float compactWidth = 0;
        float mediumWidth = 600;
        float expandedWidth = 840;
        int largeWidth = 1200;

        // The published set holds only the three widths up to 840, not the 1200 and 1600 entries.
        windowBreakpoints = CornerTreatment.setOf(new WindowBreakpoint[] {new WindowBreakpoint(compactWidth),
                new WindowBreakpoint(mediumWidth), new WindowBreakpoint(expandedWidth)});
        allBreakpoints[0] = new WindowBreakpoint(compactWidth);
        allBreakpoints[1] = new WindowBreakpoint(mediumWidth);
        allBreakpoints[2] = new WindowBreakpoint(expandedWidth);
        allBreakpoints[3] = new WindowBreakpoint((float) largeWidth);
        allBreakpoints[4] = new WindowBreakpoint(1600);
        CornerTreatment.setOf(allBreakpoints);
    }
}
