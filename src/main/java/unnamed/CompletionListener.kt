/*
 * Resumes a caller suspended on a Firebase task when the task completes: with Unit when it
 * succeeded, with its exception when it failed, and by cancelling the caller when the task was
 * cancelled. A caller that was cancelled meanwhile is not resumed.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class CompletionListener<T>(private val continuation: CancellableContinuation<Unit>) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when {
            task.isSuccessful -> continuation.resume(Unit)
            task.isCanceled -> continuation.cancel()
            else -> continuation.resumeWithException(task.exception ?: IllegalStateException("task failed"))
        }
    }
}
