/*
 * Value holder pairing an AnimationValue with an EasingCurve. Its text, equality and hash also
 * reflect an arc mode that is always 0.
 */
package unnamed;

public final class VectorizedKeyframeInfo {
    public final AnimationValue vector;
    public final EasingCurve easing;

    public VectorizedKeyframeInfo(AnimationValue vector, EasingCurve easing) {
        this.vector = vector;
        this.easing = easing;
    }

    @Override
    public final String toString() {
        // The arc mode is printed as a fixed 0 because no field holds it.
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + this.vector + ", easing=" + this.easing + ", arcMode=ArcMode(value=" + 0 + "))";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VectorizedKeyframeInfo)) {
            return false;
        }
        VectorizedKeyframeInfo keyframeSpecInfo = (VectorizedKeyframeInfo) obj;
        if (!Objects2.areEqual(this.vector, keyframeSpecInfo.vector)) {
            return false;
        }
        if (!Objects2.areEqual(this.easing, keyframeSpecInfo.easing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        AnimationValue vectorValue = this.vector;
        // Both fields must be non-null here, unlike in equals, which compares through
        // Objects2.areEqual.
        int hash = (this.easing.hashCode() + (vectorValue.hashCode() * 31)) * 31;
        // Integer.hashCode(0) is 0, so for vector hash v and easing hash e the result is (e +
        // 31v)*31 = 31e + 961v.
        return hash + Integer.hashCode(0);
    }
}
