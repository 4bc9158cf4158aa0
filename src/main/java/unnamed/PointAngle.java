/*
 * getAngleDegrees returns atan((origin.c − y) / (origin.b − x)) in degrees, from −90 to 90;
 * differences of 1 and 1 give 45.
 */
package unnamed;

public final class PointAngle extends cz2 {
    public final az2 origin;

    public final float x;

    public final float y;

    public PointAngle(az2 az2Var, float f, float f2) {
        origin = az2Var;
        x = f ;
        y = f2 ;
    }

    public final float getAngleDegrees() {
        return (float) Math.toDegrees(Math.atan((origin.c - y) / (origin.b - x)));
    }
}
