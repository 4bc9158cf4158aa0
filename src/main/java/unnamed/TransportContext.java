/*
 * Immutable value of a backend name, payload bytes and a priority. New instances come from the
 * builder returned by create, which starts at DEFAULT priority, and withPriority copies the name
 * and payload into a fresh builder.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
   public final String backendName;
   public final DeliveryPriority priority;
   public final byte[] payload;

   public TransportContext(String backendName, byte[] payload, DeliveryPriority priority) {
      this.backendName = backendName;
      this.payload = payload;
      this.priority = priority;
   }

   public static GameIntentFactory create() {
      GameIntentFactory builder = new GameIntentFactory(2, false);
      builder.priority = DeliveryPriority.DEFAULT;
      return builder;
   }

   public final TransportContext withPriority(DeliveryPriority priority) {
      GameIntentFactory builder = create();
      builder.setBackendName(this.backendName);
      // A null priority goes to Logger.throwNullPointer instead of the builder; if that call
      // returns, the method returns null.
      if (priority != null) {
         builder.priority = priority;
         builder.payload = this.payload;
         return builder.build();
      }

      Logger.throwNullPointer("Null priority");
      return null;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         boolean same;
         if (other instanceof TransportContext) {
            TransportContext context = (TransportContext)other;
            // Payloads compare by content, so two contexts with equal bytes in different arrays
            // are equal.
            if (this.backendName.equals(context.backendName) && Arrays.equals(this.payload, context.payload) && this.priority.equals(context.priority)) {
               same = true;
               return same;
            }
         }

         same = false;
         return same;
      }
   }

   @Override
   public final int hashCode() {
      // Folds name, payload and priority in that order with multiplier 1000003, using the same
      // fields as equals.
      int partial = ((this.backendName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.payload)) * 1000003;
      return this.priority.hashCode() ^ partial;
   }

   @Override
   public final String toString() {
      byte[] bytes = this.payload;
      String encoded;
      if (bytes == null) {
         encoded = "";
      } else {
         // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; a null payload prints as
         // empty.
         encoded = Base64.encodeToString(bytes, 2);
      }

      return StringBuilders.appendAndBuild(new StringBuilder("TransportContext(").append(this.backendName).append(", ").append(this.priority).append(", "), encoded, ")");
   }
}
