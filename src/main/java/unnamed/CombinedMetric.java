/*
 * Intrinsic measurer that joins two others by answering each of the four width queries with the
 * larger of their two results, so minimum widths of 40 and 65 give 65. Equality, hash and text
 * form are built from the two parts in their order.
 */
package unnamed;

public final class CombinedMetric implements IntrinsicMeasurer {
   public final IntrinsicMeasurer first;
   public final IntrinsicMeasurer second;

   public CombinedMetric(IntrinsicMeasurer first, IntrinsicMeasurer second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final int getMinWidth(ScreenDensity density) {
      return Math.max(this.first.getMinWidth(density), this.second.getMinWidth(density));
   }

   @Override
   public final int getMinWidthWith(ScreenDensity density, WritingDirection direction) {
      return Math.max(this.first.getMinWidthWith(density, direction), this.second.getMinWidthWith(density, direction));
   }

   @Override
   public final int getMaxWidth(ScreenDensity density) {
      return Math.max(this.first.getMaxWidth(density), this.second.getMaxWidth(density));
   }

   @Override
   public final int getMaxWidthWith(ScreenDensity density, WritingDirection direction) {
      return Math.max(this.first.getMaxWidthWith(density, direction), this.second.getMaxWidthWith(density, direction));
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         boolean same;
         if (!(other instanceof CombinedMetric)) {
            same = false;
         } else {
            IntrinsicMeasurer otherFirst = ((CombinedMetric)other).first;
            IntrinsicMeasurer otherSecond = ((CombinedMetric)other).second;
            // Order matters: combining a with b does not equal combining b with a when a and b
            // differ, even though both measure alike.
            same = Objects2.equal(otherFirst, this.first) && Objects2.equal(otherSecond, this.second);
         }

         return same;
      }
   }

   @Override
   public final int hashCode() {
      // The second part is weighted by 31, so part hashes 3 and 5 give 3 + 155 = 158.
      return this.first.hashCode() + this.second.hashCode() * 31;
   }

   @Override
   public final String toString() {
      // Prints as (first ∪ second) using each part's own toString.
      return "(" + this.first + " ∪ " + this.second + ')';
   }
}
