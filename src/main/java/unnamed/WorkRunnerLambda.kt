/*
 * Runs one of two background-work bodies as a resumable coroutine. Kind 0 logs the start, calls
 * startWork on the dependency and hands back the future's result. It reads that result at once
 * when the future is already done, and otherwise suspends until a listener on the future resumes
 * the continuation. Kind 1 keeps the controllers of owner whose check accepts the dependency and
 * maps each one to a value for et.j. It then collects what lo.q builds from that array with an ms0
 * made from helper, and returns the unit value once collection ends.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.ExecutionException

// Two coroutine bodies share this class; [kind] selects which one runs and [label] is the resume point.
class WorkRunnerLambda(
    val owner: Any?,
    val dependency: Any?,
    val helper: Any?,
    completion: l40?,
    val kind: Int
) : m93(2, completion), nz0 {
    /**
     * Kind 0 uses 0, 1 and 2, and at 2 the resumed result is returned as the work outcome; kind 1
     * uses 0 and 1.
     */
    var label = 0

    override fun create(value: Any?, completion: l40): l40 {
        return when (kind) {
            0 -> WorkRunnerLambda(owner as zt3, dependency as cl1, helper as qs3, completion, 0)
            else -> WorkRunnerLambda(owner as il0, dependency as et3, helper as m22, completion, 1)
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as l50
        val continuation = o1 as l40
        return when (kind) {
            0 -> (create(scope, continuation) as WorkRunnerLambda).invokeSuspend(li3.a)
            else -> (create(scope, continuation) as WorkRunnerLambda).invokeSuspend(li3.a)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any = li3.a
        val suspended = m50.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val cl = dependency as cl1
                val zt = owner as zt3
                when (label) {
                    0 -> {
                        jh3.W(result)
                        label = 1
                        ps3.a
                        if (unit === suspended) {
                            return suspended
                        }
                    }
                    1 -> jh3.W(result)
                    2 -> {
                        jh3.W(result)
                        return result
                    }
                    else -> {
                        g1.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                tm1.d().a(au3.a, "Starting work for " + zt.a.c)

                val mutableFuture = cl.startWork()
                // Set before waiting, so a resume after the future completes returns its value
                // directly from the label 2 branch.
                label = 2

                if (mutableFuture.isDone) {
                    // Read the finished result without giving up on interrupts, then restore the flag.
                    var interrupted = false
                    // get is retried after each interrupt, since the future is already done; the
                    // interrupt is remembered and set again in finally so the caller still sees
                    // it.
                    try {
                        try {
                            while (true) {
                                try {
                                    return mutableFuture.get()
                                } catch (e: InterruptedException) {
                                    interrupted = true
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    } catch (e: ExecutionException) {
                        // A failed future rethrows its underlying cause instead of the
                        // ExecutionException wrapper.
                        throw e.cause!!
                    }
                }

                // The listener added below resumes this continuation when the future completes;
                // whatever q gives back is returned from invokeSuspend.
                val continuation = `as`(1, c70.q(this))
                continuation.r()
                mutableFuture.addListener(e01(12, mutableFuture, continuation), wd0.INSTANCE)
                continuation.t(r7(10, cl, mutableFuture))
                return continuation.q()
            }

            else -> {
                val et = dependency as et3
                when (label) {
                    0 -> {
                        jh3.W(result)
                        val il = owner as il0
                        val constraints = il.a
                        val list = ArrayList<Any?>()
                        // A controller is kept only when its c check accepts the dependency; for
                        // example, 3 controllers of which 1 accepts give a one-element array.
                        for (controller in constraints) {
                            if ((controller as a30).c(et)) {
                                list.add(controller)
                            }
                        }

                        val list1 = ArrayList<Any?>(fx.a0(list, 10))
                        for (controller in list) {
                            list1.add((controller as a30).b(et.j))
                        }
                        val trs = (ex.A0(list1) as Collection<tr0>).toTypedArray()
                        val tr = lo.q(s80(trs, 3))
                        val ms = ms0(5, helper as m22, et)
                        label = 1
                        // Label 1 is set first, so a collect that suspends resumes at the label 1
                        // branch and then returns unit.
                        if (tr.a(ms, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> jh3.W(result)
                    else -> {
                        g1.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
        }
    }
}
