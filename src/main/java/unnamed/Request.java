/*
 * Mutable holder linking an owner with a cancellation token, result sink, task and restart
 * callback; dispatchEvent and isCancelRequested answer through the owner, and reset detaches it.
 */
package unnamed;

public final class Request {
   public UiStateEntry cancellationToken;
   public int attemptCount;
   public Owner owner;
   public SessionTask sessionTask;
   public ResultSink resultSink;
   public RestartCallback callbackTarget;
   public int flags;

   public Request(Owner owner) {
      this.owner = owner;
   }

   public final boolean isCancelRequested() {
      boolean notRequested = false;
      boolean requested = notRequested;
      if (this.owner != null) {
         UiStateEntry token = this.cancellationToken;
         requested = notRequested;
         if (token != null) {
            requested = notRequested;
            // True only with an owner, a token and a token whose hasLocation holds; any missing
            // piece gives false.
            if (token.hasLocation()) {
               requested = true;
            }
         }
      }

      return requested;
   }

   public final EventResult dispatchEvent(Object event) {
      EventResult result;
      if (this.owner != null) {
         Owner currentOwner = this.owner;
         result = currentOwner.invalidate(this, event);
         if (result != null) {
            return result;
         }
      }

      // No owner, or an owner that returns null, yields IGNORED.
      result = EventResult.IGNORED;
      return result;
   }

   /**
    * cancellationToken, attemptCount and flags survive a reset.
    */
   public final void reset() {
      if (this.owner != null) {
         Owner currentOwner = this.owner;
         currentOwner.release();
      }

      this.owner = null;
      this.resultSink = null;
      this.sessionTask = null;
      this.callbackTarget = null;
   }

   public final void setFlagEnabled(boolean enabled) {
      int current = this.flags;
      int bit = 32;
      if (!enabled) {
         bit = 0;
      }

      // -33 clears bit 32 alone before it is set again, so flags 33 disabled become 1 and flags 1
      // enabled become 33.
      this.flags = current & -33 | bit;
   }
}
