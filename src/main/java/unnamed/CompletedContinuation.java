/*
 * An immutable record of a continuation's final state: its result, cancel handler, cancellation
 * callback, resume token and cancel cause. It also has value equality, a hash and a readable
 * string. A masked copy and a masked constructor decide which fields are taken from arguments.
 */
package unnamed;

public final class CompletedContinuation {

   public final Object result;
   public final ErrorHandler cancelHandler;
   public final OnCancellationFunction onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   /**
    * Result, onCancellation and idempotentResume always come from the source. Bit 2 keeps the
    * source's handler and bit 16 keeps its cause. For example, mask 18 returns a field-for-field
    * copy and ignores both arguments, while mask 2 keeps the handler and puts in the given cause.
    */
   public static CompletedContinuation copy(CompletedContinuation completedContinuation, ErrorHandler errorHandler, Throwable th, int i) {
      Object obj = completedContinuation.result;
      if ((i & 2) != 0) {
         errorHandler = completedContinuation.cancelHandler;
      }
      ErrorHandler errorHandler2 = errorHandler;
      OnCancellationFunction onCancellationFunction = completedContinuation.onCancellation;
      Object obj2 = completedContinuation.idempotentResume;
      if ((i & 16) != 0) {
         th = completedContinuation.cancelCause;
      }
      return new CompletedContinuation(obj, errorHandler2, onCancellationFunction, obj2, th);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof CompletedContinuation)) {
         return false;
      }
      CompletedContinuation completedContinuation = (CompletedContinuation) obj;
      // Equal only when all five fields match under Objects2.areEqual.
      return Objects2.areEqual(this.result, completedContinuation.result) && Objects2.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && Objects2.areEqual(this.onCancellation, completedContinuation.onCancellation) && Objects2.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && Objects2.areEqual(this.cancelCause, completedContinuation.cancelCause);
   }

   @Override
   public final int hashCode() {
      Object obj = this.result;
      // Each null field adds 0, and the running sum is multiplied by 31 before the next field is
      // added.
      int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
      ErrorHandler errorHandler = this.cancelHandler;
      int hashCode2 = (hashCode + (errorHandler == null ? 0 : errorHandler.hashCode())) * 31;
      OnCancellationFunction onCancellationFunction = this.onCancellation;
      int hashCode3 = (hashCode2 + (onCancellationFunction == null ? 0 : onCancellationFunction.hashCode())) * 31;
      Object obj2 = this.idempotentResume;
      int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
      Throwable th = this.cancelCause;
      return hashCode4 + (th != null ? th.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
   }

   public CompletedContinuation(Object obj, ErrorHandler errorHandler, OnCancellationFunction onCancellationFunction, Object obj2, Throwable th) {
      this.result = obj;
      this.cancelHandler = errorHandler;
      this.onCancellation = onCancellationFunction;
      this.idempotentResume = obj2;
      this.cancelCause = th;
   }

   public CompletedContinuation(Object obj, ErrorHandler errorHandler, OnCancellationFunction onCancellationFunction, Throwable th, int i) {
      // Bits 2, 4 and 16 force the handler, onCancellation and cause to null. For example, mask 4
      // drops only onCancellation. idempotentResume is null for every mask.
      this(obj, (i & 2) != 0 ? null : errorHandler, (i & 4) != 0 ? null : onCancellationFunction, (Object) null, (i & 16) != 0 ? null : th);
   }
}
