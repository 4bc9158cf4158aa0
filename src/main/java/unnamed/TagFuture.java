/*
 * Describes a still-pending future by its completer's tag, read through completerRef.completer.
 * When that lookup returns null, a notice that the completer was garbage collected is given
 * instead.
 */
package unnamed;

public final class TagFuture extends PendingFuture {
   public final CompleterFuture completerRef;

   public TagFuture(CompleterFuture future) {
      this.completerRef = future;
   }

   @Override
   public final String pendingToString() {
      Completer completer = (Completer) this.completerRef.completer.get();
      String description;
      if (completer == null) {
         description = "Completer object has been garbage collected, future will fail soon";
      } else {
         description = "tag=[" + completer.tag + "]";
      }

      return description;
   }
}
