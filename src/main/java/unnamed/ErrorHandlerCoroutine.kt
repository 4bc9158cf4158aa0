/*
 * Wraps two suspendable steps as a three-argument coroutine lambda, and the constructor used
 * decides switchId. Variant 0 carries a ProcessingFlow, waits for ProcessingFlow.complete and
 * finishes with Unit; variant 1 carries a FlowTransform and returns whatever FlowTransform.process
 * yields. Both variants use state the same way: it becomes 1 before the suspending call, so a
 * resume only rechecks the result.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ErrorHandlerCoroutine : SuspendLambdaBase, ThreeArgFunction {

    var state: Int = 0
    val switchId: Int
    var result: Any? = null

    constructor(outer: ProcessingFlow, completion: CoroutineContinuation?) : super(3, completion) {
        switchId = 0
        result = outer
    }

    constructor(arity: Int, completion: CoroutineContinuation?) : super(arity, completion) {
        switchId = 1
    }

    /**
     * Only the first argument (for variant 1) and the completion are read; each call builds a
     * fresh instance, so its state starts at 0.
     */
    override fun invoke(value: Any?, throwable: Any?, completion: Any?): Any? {
        if (switchId == 0) {
            return ErrorHandlerCoroutine(result as ProcessingFlow, completion as CoroutineContinuation)
                .invokeSuspend(Unit)
        }
        val transform = value as FlowTransform
        val task = ErrorHandlerCoroutine(3, completion as CoroutineContinuation)
        task.result = transform
        return task.invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any?): Any? {
        if (switchId == 0) {
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwOnFailure(value)
            } else {
                ResultChecks.throwOnFailure(value)
                val flow = result as ProcessingFlow
                state = 1
                if (ProcessingFlow.complete(flow, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            return Unit
        }
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(value)
            // On resume, the value delivered to the suspended process call becomes this
            // coroutine's result.
            return value
        }
        ResultChecks.throwOnFailure(value)
        val transform = result as FlowTransform
        state = 1
        return FlowTransform.process(transform, this)
    }
}
