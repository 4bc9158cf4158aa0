/*
 * Immutable event that holds a required payload, a priority and optional product data, with
 * value-based equality, hashing and text form.
 */
package unnamed;

public final class Event2 {

   public final Object payload;

   public final Priority priority;

   public final ProductData productData;

   public Event2(Object payload, Priority priority, ProductData productData) {
      if(payload == null) {
         Logger.error("Null payload");
         // A null payload is logged and then rejected, because `throw null` raises a
         // NullPointerException.
         throw null;
      }
      this.payload = payload;
      this.priority = priority;
      this.productData = productData;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == this) return true;
      if(o instanceof Event2) {
         Event2 other = (Event2) o;
         if(payload.equals(other.payload) && priority.equals(other.priority)) {
            // productData may be null; two null values count as equal.
            ProductData productData = other.productData;
            ProductData o2 = this.productData;
            if(o2 == null ? productData == null : o2.equals(productData)) return true;
         }
         return false;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Starts from the square of 1000003, then XORs in each field's hash and multiplies by
      // 1000003 again. A null productData adds 0, so equal events give equal hashes.
      int h = 1000003 * 1000003;
      int h2 = (h ^ payload.hashCode()) * 1000003;
      int h3 = (h2 ^ priority.hashCode()) * 1000003;
      ProductData productData = this.productData;
      return (h3 ^ (productData == null ? 0 : productData.hashCode())) * 1000003;
   }

   @Override
   public final String toString() {
      // The text always shows code and eventContext as null, since this class stores neither.
      StringBuilder sb = new StringBuilder("Event{code=null, payload=");
      sb.append(payload);
      sb.append(", priority=");
      sb.append(priority);
      sb.append(", productData=");
      sb.append(productData);
      sb.append(", eventContext=");
      return sb + "null" + "}";
   }
}
