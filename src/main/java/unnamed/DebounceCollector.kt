/*
 * Debounces an upstream source: values are read through a producer channel and passed to the
 * downstream collector only after the timeout passes without a newer value. The holder lastValue
 * keeps the pending value; marker h12.c ends the collection and h12.a is emitted as null. Each
 * loop pass either emits at once for a zero timeout or waits on a select between the timeout and
 * the next received value. Fields keep the downstream collector, the channel, the holder and the
 * delay across suspensions; label 1 resumes after a direct emit and label 2 after the select.
 */
package unnamed

// Debounces the values of [source]: each value is emitted only after [timeout] passes without a newer one.
class DebounceCollector(
    val timeout: jp,
    val source: gu,
    completion: l40?
) : m93(3, completion), pz0 {

    /**
     * Holder of the pending value, shared with the select handlers; its field a is null when
     * nothing is pending.
     */
    var debounceState: gk2? = null
    /**
     * The delay holder saved across a zero-timeout emit and read back at label 1 for the pass that
     * follows.
     */
    var pendingTimeout: fk2? = null
    var label = 0
    /**
     * Holds the scope from invoke until the first pass, then the downstream collector;
     * collectorOrChannel goes from the collector to the value channel in the same way.
     */
    var scopeOrCollector: Any? = null
    var collectorOrChannel: Any? = null

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as l50
        val collector = o1 as ur0
        val completion = o2 as l40
        val lambda = DebounceCollector(timeout, source, completion)
        lambda.scopeOrCollector = scope
        lambda.collectorOrChannel = collector
        return lambda.invokeSuspend(li3.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = m50.COROUTINE_SUSPENDED
        var lastValue: gk2
        var values: eu
        var downstream: ur0
        var emittedDelay: fk2? = null
        var step: Int
        when (label) {
            0 -> {
                jh3.W(result)
                val scope = scopeOrCollector as l50
                downstream = collectorOrChannel as ur0
                // The source is collected in a separate producer coroutine that sends into the
                // channel, started at once in the scope's context.
                val producerBlock = fu(source, null, 1)
                val channel = d70.a(0, 4, rp.SUSPEND)
                val context = fi1.M(scope, tk0.a)
                val producer = xe2(context, channel)
                producer.Y(o50.DEFAULT, producer, producerBlock)
                lastValue = gk2()
                values = producer
                step = 1
            }
            1 -> {
                emittedDelay = pendingTimeout
                lastValue = debounceState as gk2
                values = collectorOrChannel as eu
                downstream = scopeOrCollector as ur0
                jh3.W(result)
                step = 2
            }
            2 -> {
                lastValue = debounceState as gk2
                values = collectorOrChannel as eu
                downstream = scopeOrCollector as ur0
                jh3.W(result)
                step = 0
            }
            else -> {
                g1.n("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        while (true) {
            val delay: fk2?
            if (step == 0) {
                step = 1
                continue
            }
            if (step == 1) {
                val current = lastValue.a
                if (current === h12.c) {
                    return li3.a
                }
                val fresh = fk2()
                if (current != null) {
                    // The timeout is read again on each pass that has a value pending, so 0 emits
                    // directly while a positive value such as 300 is armed as a select clause.
                    fresh.a = timeout.b
                    val millis = fresh.a
                    if (millis < 0L) {
                        g1.g("Debounce timeout should not be negative")
                        return null
                    }
                    if (millis == 0L) {
                        // A zero timeout emits the pending value right away.
                        var pending = lastValue.a
                        if (pending === h12.a) {
                            pending = null
                        }
                        scopeOrCollector = downstream
                        collectorOrChannel = values
                        debounceState = lastValue
                        pendingTimeout = fresh
                        label = 1
                        if (downstream.emit(pending, this) === suspended) {
                            return suspended
                        }
                        emittedDelay = fresh
                        step = 2
                        continue
                    }
                }
                delay = fresh
            } else {
                // After a direct emit the pending value is cleared, so the select that follows
                // registers only the receive clause.
                lastValue.a = null
                delay = emittedDelay
            }

            // Wait for either the timeout of the pending value or the next upstream value.
            val select = sv2(context)
            // The delay holder is read only here, when a value is pending, so its unset value on
            // passes with nothing pending has no effect.
            if (lastValue.a != null) {
                val millis = delay!!.a
                val onTimeout = y80(downstream, lastValue, null)
                val timeoutClause = e42(millis)
                val register = d42.a
                jh3.h(3, register)
                val process = uv2.e
                select.f(qv2(select, timeoutClause, register, tv2.a, process, onTimeout, null), false)
            }
            val receiveClause = values.b() as at3
            val onReceive = fa(lastValue, downstream, null, 3)
            select.f(
                qv2(
                    select,
                    receiveClause.a,
                    receiveClause.b as pz0,
                    receiveClause.c as pz0,
                    null,
                    onReceive,
                    receiveClause.d as pz0
                ),
                false
            )
            scopeOrCollector = downstream
            collectorOrChannel = values
            debounceState = lastValue
            // No delay is kept here because a resume from label 2 begins a new pass that reads the
            // timeout again.
            pendingTimeout = null
            label = 2
            val selected = if (sv2.f.get(select) is qv2) select.c(this) else select.d(this)
            if (selected === suspended) {
                return suspended
            }
            // Step 0 turns into step 1, so the next pass reads whatever the select handlers left
            // in lastValue.
            step = 0
        }
    }
}
