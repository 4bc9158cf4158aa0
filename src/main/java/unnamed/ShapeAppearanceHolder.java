/*
 * Lets a caller hand an object a ShapeAppearanceSpec through one setter.
 */
package unnamed;

public interface ShapeAppearanceHolder {
    void setShapeAppearanceModel(ShapeAppearanceSpec appearance);
}
