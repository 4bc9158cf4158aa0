/*
 * A coroutine that is also its own job: it attaches to the parent job found in the given context,
 * starts a suspending block in one of four ways chosen by start mode, and turns each result into a
 * job completion. Results enter through resumeWith, which hands them to makeCompletingOnce. Once
 * the job settles, onCompleted sends the outcome to onCancelled or onSuccess, which subclasses
 * override.
 */
package unnamed;

import kotlinx.coroutines.CompletionHandlerException;
import kotlinx.coroutines.DispatchException;

public abstract class AbstractCoroutine extends AbstractJob implements Continuation2, CoroutineScope2 {

   public final CoroutineContextChain context;

   public AbstractCoroutine(CoroutineContextChain coroutineContextChain, boolean z) {
      super(z);
      // The parent may be absent from the context, so the cast value can be null.
      initParentJob((Job) coroutineContextChain.get(EdgeTreatment2.JOB_KEY));
      // Adding this to the chain makes this coroutine the job seen by code that runs in its
      // context.
      this.context = coroutineContextChain.plus(this);
   }

   public void onCancelled(Throwable th, boolean z) {
   }

   public void onSuccess(Object obj) {
   }

   @Override
   public final void handleException(CompletionHandlerException exception) {
      DensityUnits.handleCoroutineException(this.context, exception);
   }

   @Override
   public final void onCompleted(Object l) {
      if (l instanceof CompletedExceptionally) {
         CompletedExceptionally completedExceptionally = (CompletedExceptionally) l;
         // The handled flag is true only when the shared updater holds 1 for this completion.
         final boolean z = CompletedExceptionally.HANDLED_UPDATER.get(completedExceptionally) == 1;
         onCancelled(completedExceptionally.cause, z);
         return;
      }
      onSuccess(l);
   }

   public final void startCoroutine(CoroutineStart coroutineStart, AbstractCoroutine abstractCoroutine, Function2 function2) {
      try {
         // Ordinal 1 matches no branch below, so that mode starts nothing here.
         int ordinal = coroutineStart.ordinal();
         Unit unit = Unit.INSTANCE;
         if (ordinal == 0) {
            try {
               DispatchedResumer.resumeCancellableWith(AlarmPuzzleUtils.interceptContinuation(AlarmPuzzleUtils.createCoroutineUnintercepted(abstractCoroutine, this, function2)), unit);
            } catch (Throwable th) {
               // A DispatchException is unwrapped, so the coroutine fails with its cause and that
               // cause is rethrown.
               Throwable q = th instanceof DispatchException ? ((DispatchException) th).getCause() : th;
               // The job is completed with the failure before the rethrow, so anything waiting on
               // it sees the error.
               resumeWith(RuntimeHelpers.createFailure(q));
               throw q;
            }
         } else if (ordinal != 1) {
            if (ordinal == 2) {
               // Fails fast with a NullPointerException if no block is given.
               function2.getClass();
               // Resumes straight away, with no cancellable resume step.
               AlarmPuzzleUtils.interceptContinuation(AlarmPuzzleUtils.createCoroutineUnintercepted(abstractCoroutine, this, function2)).resumeWith(unit);
               return;
            } else if (ordinal != 3) {
               Logger.noWhenBranchMatched();
               return;
            } else {
               Object qVar;
               try {
                  CoroutineContextChain coroutineContextChain = this.context;
                  // Holds the previous thread state, which the finally block restores even if the
                  // block throws.
                  Object b = ThreadContextKt.updateThreadContext2(coroutineContextChain, null);
                  try {
                     if (function2 instanceof BaseContinuation) {
                        RuntimeHelpers.checkFunctionArity(2, function2);
                        qVar = function2.invoke(abstractCoroutine, this);
                     } else {
                        qVar = AlarmPuzzleUtils.invokeSuspendBlock(function2, abstractCoroutine, this);
                     }
                  } finally {
                     ThreadContextKt.restoreThreadContext2(coroutineContextChain, b);
                  }
               } catch (Throwable th) {
                  qVar = RuntimeHelpers.createFailure(th instanceof DispatchException ? ((DispatchException) th).getCause() : th);
               }
               // A suspended block resumes this coroutine later on its own, so only a direct
               // result completes it here.
               if (qVar != CoroutineSingletons.COROUTINE_SUSPENDED) {
                  resumeWith(qVar);
               }
            }
         }
      } catch (Throwable th) {
         throw rethrowUnchecked(th);
      }
   }

   @Override
   public final CoroutineContextChain getCoroutineContextOrNull() {
      return this.context;
   }

   @Override
   public final CoroutineContextChain getContext() {
      return this.context;
   }

   @Override
   public final void resumeWith(Object l) {
      Throwable th = ResultValues.exceptionOrNull(l);
      if (th != null) {
         // The false flag marks the failure as not yet handled.
         l = new CompletedExceptionally(th, false);
      }
      Object j = makeCompletingOnce(l);
      // While children are still running, completion waits for them and afterResume is not called.
      if (j == JobSymbols.COMPLETING_WAITING_CHILDREN) {
         return;
      }
      afterResume(j);
   }

   @Override
   public final String getNameString() {
      // A subclass named Foo yields "Foo was cancelled".
      return getClass().getSimpleName().concat(" was cancelled");
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the original throwable, checked or not, leaves
      // unchanged. The RuntimeException return type exists only so callers can write throw.
      throw (T) thrown;
   }
}
