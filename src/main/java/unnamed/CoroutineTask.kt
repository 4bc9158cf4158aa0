/*
 * Runs one of three small suspendable bodies, chosen by switchId, as a hand-written coroutine
 * state machine. invoke always builds a fresh instance through create and starts it with Unit, so
 * every call begins at state 0. Bodies 0 and 2 wait through AnimationRunner.delay and then report
 * to the game's callbacks according to mode, while body 1 hands a RunnerTask to the session's
 * runner. state is written before each suspending call, so a later resume lands in the state-1
 * branch and only rechecks the result.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CoroutineTask(
    val receiver: Any?,
    val mode: Int,
    completion: CoroutineContinuation?,
    val switchId: Int,
) : SuspendLambdaBase(2, completion), TwoArgFunction {

    /**
     * 0 means not yet started and 1 means resumed after the single suspension point; any other
     * value is rejected with IllegalStateException.
     */
    var state: Int = 0

    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        if (switchId == 0) {
            // The receiver cast must match switchId: 0 needs a GameChooser, 1 a GameHostB and
            // anything else a DelayedCheckGame, otherwise the cast throws ClassCastException.
            return CoroutineTask(receiver as GameChooser, mode, completion, 0)
        }
        if (switchId == 1) {
            return CoroutineTask(receiver as GameHostB, mode, completion, 1)
        }
        return CoroutineTask(receiver as DelayedCheckGame, mode, completion, 2)
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as TaskScope
        val completion = second as CoroutineContinuation
        if (switchId == 0) {
            return (create(scope, completion) as CoroutineTask).invokeSuspend(Unit)
        }
        if (switchId == 1) {
            return (create(scope, completion) as CoroutineTask).invokeSuspend(Unit)
        }
        return (create(scope, completion) as CoroutineTask).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (switchId == 0) {
            val game: GameResult = receiver as GameChooser
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                val dispatcher = DispatcherProvider.defaultDispatcher
                val step = DelayParams(2, null, 3)
                // Set before the delay, so that if it returns COROUTINE_SUSPENDED the resumed call
                // skips straight to the result check and then the callback step.
                state = 1
                if (AnimationRunner.delay(dispatcher, step, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Callbacks fire only while the game is still running; mode 0 reports success, mode 2
            // reports failure, and any other mode completes with no callback.
            if (game.isRunning()) {
                if (mode == 0) {
                    game.callbacks?.onSucceeded(game, null)
                } else if (mode == 2) {
                    game.callbacks?.onFailed(game)
                }
            }
            return Unit
        }
        if (switchId == 1) {
            if (state != 0) {
                if (state == 1) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            } else {
                ResultChecks.throwOnFailure(result)
                val session = (receiver as GameHostB).session
                state = 1
                val runner = session.runner
                val task = RunnerTask(runner, mode, null)
                // The task runs at default priority, and this coroutine finishes with Unit once
                // execute returns, either directly or after a resume.
                if (runner.execute(RunPriority.Default, task, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            return Unit
        }
        val game: GameResult = receiver as DelayedCheckGame
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val dispatcher = DispatcherProvider.defaultDispatcher
            val step = DelayParams(2, null, 7)
            state = 1
            if (AnimationRunner.delay(dispatcher, step, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        if (game.isRunning()) {
            if (mode == 0) {
                game.callbacks?.onSucceeded(game, null)
            } else if (mode == 2) {
                game.callbacks?.onFailed(game)
            }
        }
        return Unit
    }
}
