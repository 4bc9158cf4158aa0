/*
 * Reports minimum and maximum widths for a density, optionally with a layout direction.
 */
package unnamed;

public interface IntrinsicMeasurer {
    int getMinWidth(Density density, LayoutDirection direction);
    int getMaxWidth(Density density, LayoutDirection direction);
    int getMinWidth(Density density);
    int getMaxWidth(Density density);
}
