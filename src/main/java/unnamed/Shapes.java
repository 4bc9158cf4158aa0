/*
 * Value object holding eight shape sizes, each copied from ShapeDefaults at construction, with
 * equals, hashCode and toString over all eight fields. Two instances made while ShapeDefaults
 * holds the same values compare equal and hash alike.
 */
package unnamed;

public final class Shapes {
    public final ShapeValue extraExtraLarge;
    public final ShapeValue extraLarge;
    public final ShapeValue extraSmall;
    public final ShapeValue extralargeIncreased;
    public final ShapeValue large;
    public final ShapeValue largeIncreased;
    public final ShapeValue medium;
    public final ShapeValue small;

    public Shapes() {
        this.extraSmall = ShapeDefaults.extraSmall;
        this.small = ShapeDefaults.small;
        this.medium = ShapeDefaults.medium;
        this.large = ShapeDefaults.large;
        this.extraLarge = ShapeDefaults.extraLarge;
        this.largeIncreased = ShapeDefaults.largeIncreased;
        this.extralargeIncreased = ShapeDefaults.extralargeIncreased;
        this.extraExtraLarge = ShapeDefaults.extraExtraLarge;
    }

    @Override
    public final String toString() {
        // Fields appear in the order extraSmall, small, medium, large, largeIncreased, extraLarge,
        // extralargeIncreased, extraExtraLarge, so largeIncreased comes before extraLarge here but
        // after it in hashCode and equals.
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", largeIncreased=" + this.largeIncreased + ", extraLarge=" + this.extraLarge + ", extralargeIncreased=" + this.extralargeIncreased + ", extraExtraLarge=" + this.extraExtraLarge + ")";
    }

    @Override
    public final int hashCode() {
        // Folds the eight field hashes left to right as h = h*31 + next, starting from extraSmall;
        // for hashes 1 and 2 in the first two fields the partial result is 1*31 + 2 = 33. The int
        // arithmetic wraps on overflow, and a null field throws NullPointerException.
        return (((((((((((((this.extraSmall.hashCode() * 31) + this.small.hashCode()) * 31) + this.medium.hashCode()) * 31) + this.large.hashCode()) * 31) + this.extraLarge.hashCode()) * 31) + this.largeIncreased.hashCode()) * 31) + this.extralargeIncreased.hashCode()) * 31) + this.extraExtraLarge.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise the argument must be a Shapes and all
        // eight fields must match through Objects2.areEqual, stopping at the first mismatch.
        return this == obj || ((obj instanceof Shapes) && Objects2.areEqual(this.extraSmall, ((Shapes) obj).extraSmall) && Objects2.areEqual(this.small, ((Shapes) obj).small) && Objects2.areEqual(this.medium, ((Shapes) obj).medium) && Objects2.areEqual(this.large, ((Shapes) obj).large) && Objects2.areEqual(this.extraLarge, ((Shapes) obj).extraLarge) && Objects2.areEqual(this.largeIncreased, ((Shapes) obj).largeIncreased) && Objects2.areEqual(this.extralargeIncreased, ((Shapes) obj).extralargeIncreased) && Objects2.areEqual(this.extraExtraLarge, ((Shapes) obj).extraExtraLarge));
    }
}
