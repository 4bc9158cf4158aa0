/*
 * Runs one of two repository calls as a resumable coroutine body and attaches an integer code to
 * the outcome. Kind 0 awaits AlarmRepository.check and returns a FlaggedResult. If the check
 * throws, the error becomes an ErrorResult, using fallbackCode when the flag is false or a code
 * read from codeSource when it is true. Kind 1 awaits load and returns an ErrorCode holding the
 * loaded value, its hash and a code chosen the same way. The fields carry the flag and any saved
 * value across suspensions, so a resume at label 1 or 2 can rebuild its locals.
 */
package unnamed

// Two coroutine bodies share this class; [kind] selects which one runs and [label] is the resume point.
class BooleanResultLambda(
    val owner: AlarmRepository,
    val fallbackCode: Int,
    completion: l40?,
    val kind: Int
) : m93(2, completion), nz0 {

    /**
     * Set to 1 before the first repository call and to 2 before codeSource.read; any other value
     * at entry is rejected in invokeSuspend.
     */
    var label = 0
    /**
     * The Boolean given to create, written back before each suspension so the resumed call reads
     * the same flag.
     */
    var enabled: Boolean = false
    /**
     * Holds what must outlive the codeSource.read suspension: the thrown error in kind 0, the
     * loaded value in kind 1.
     */
    var savedValue: Any? = null

    /**
     * Both kinds copy owner and fallbackCode into a fresh instance; value must be a Boolean or the
     * cast throws.
     */
    override fun create(value: Any?, completion: l40): l40 {
        return when (kind) {
            0 -> {
                val lambda = BooleanResultLambda(owner, fallbackCode, completion, 0)
                lambda.enabled = value as Boolean
                lambda
            }
            else -> {
                val lambda = BooleanResultLambda(owner, fallbackCode, completion, 1)
                lambda.enabled = value as Boolean
                lambda
            }
        }
    }

    /**
     * Each call starts a new instance from label 0, so no state from an earlier run is reused.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val flag = o as Boolean
        val continuation = o1 as l40
        return when (kind) {
            0 -> (create(flag, continuation) as BooleanResultLambda).invokeSuspend(li3.a)
            else -> (create(flag, continuation) as BooleanResultLambda).invokeSuspend(li3.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val step = label
        val repository = owner
        val suspended = m50.COROUTINE_SUSPENDED
        var outcome = result

        if (kind == 0) {
            val flag: Boolean
            lateinit var checkResult: CheckResult
            var failure: Throwable? = null
            when (step) {
                0 -> {
                    jh3.W(outcome)
                    flag = enabled
                    try {
                        enabled = flag
                        label = 1
                        outcome = AlarmRepository.check(repository, flag, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        checkResult = outcome as CheckResult
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                1 -> {
                    flag = enabled
                    try {
                        jh3.W(outcome)
                        checkResult = outcome as CheckResult
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                2 -> {
                    flag = enabled
                    val error = savedValue as Throwable
                    jh3.W(outcome)
                    // Resumed after codeSource.read: the error saved in savedValue is paired with
                    // the code just read.
                    checkResult = ErrorResult(error, (outcome as Number).toInt())
                }
                else -> {
                    g1.n("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // A failed check reports the fallback code, or the code read from the repository when enabled.
            if (failure != null) {
                if (!flag) {
                    checkResult = ErrorResult(failure, fallbackCode)
                } else {
                    val source = repository.codeSource()
                    savedValue = failure
                    enabled = flag
                    label = 2
                    // For example, a check that throws with the flag true, followed by a read that
                    // gives 7, yields ErrorResult(error, 7) inside FlaggedResult(..., true).
                    val code = source.read(this)
                    if (code === suspended) {
                        return suspended
                    }
                    checkResult = ErrorResult(failure, (code as Number).toInt())
                }
            }
            return FlaggedResult(checkResult, flag)
        }

        val loaded: Any?
        val code: Int
        when (step) {
            0, 1 -> {
                val flag: Boolean
                if (step == 0) {
                    jh3.W(outcome)
                    flag = enabled
                    enabled = flag
                    label = 1
                    outcome = repository.load(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    flag = enabled
                    jh3.W(outcome)
                }
                // With the flag false, fallbackCode is used and no second suspension happens.
                if (!flag) {
                    code = fallbackCode
                    loaded = outcome
                } else {
                    val source = repository.codeSource()
                    savedValue = outcome
                    label = 2
                    val read = source.read(this)
                    if (read === suspended) {
                        return suspended
                    }
                    loaded = outcome
                    code = (read as Number).toInt()
                }
            }
            2 -> {
                loaded = savedValue
                jh3.W(outcome)
                code = (outcome as Number).toInt()
            }
            else -> {
                g1.n("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A null loaded value hashes to 0, so a false flag gives ErrorCode(0, fallbackCode, null).
        return ErrorCode(loaded?.hashCode() ?: 0, code, loaded)
    }
}
