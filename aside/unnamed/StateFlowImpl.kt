/*
 * Holds one state value that collectors observe, storing null as the NULL marker because a null
 * expect in updateState means "no expected value". Each collector takes a slot and loops: it emits
 * when the state has changed, then parks its continuation in the slot until an update wakes it.
 * updateState swaps the state under the lock and wakes the slots outside it. value, compareAndSet
 * and emit all go through updateState.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

class StateFlowImpl(initial: Any) : AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<Any?>, se2, jg1 {

    /**
     * Volatile so that collectors read the latest state without taking the lock.
     */
    @Volatile
    private var state: Any? = initial
    /**
     * Even when idle and odd while a notifier is waking slots; it only changes under the lock.
     */
    var sequence: Int = 0

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                val newState = state
                if (collectorJob != null && !collectorJob.isActive) {
                    throw collectorJob.getCancellationException()
                }
                // oldState is null only on the first pass, because state is never null, so the
                // current value is emitted first; equal states are skipped.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === NULL) null else newState)
                    oldState = newState
                }
                // Waits for the next update unless one is already pending for this slot.
                if (slot._state.getAndSet(NONE)!! !== PENDING) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        if (!slot._state.compareAndSet(NONE, cont)) {
                            cont.resume(Unit)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // collect never returns normally, so this frees the slot on every exit, including
            // cancellation.
            freeSlot(slot)
            throw e
        }
    }

    override fun createSlot(): StateFlowSlot = StateFlowSlot()

    override fun createSlotArray(): Array<StateFlowSlot?> = arrayOfNulls(2)

    fun compareAndSet(expect: Any?, update: Any?): Boolean {
        return updateState(expect ?: NULL, update ?: NULL)
    }

    override var value: Any?
        get() {
            val current = state
            return if (current === NULL) null else current
        }
        set(value) {
            updateState(null, value ?: NULL)
        }

    fun updateState(expect: Any?, update: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val oldState = state
            // With expect set, a different current state returns false and nothing changes; an
            // update equal to the state returns true without waking anyone.
            if (expect != null && oldState != expect) return false
            if (oldState == update) return true
            state = update
            curSequence = sequence
            // An odd sequence means another caller is already notifying the slots.
            if ((curSequence and 1) != 0) {
                sequence = curSequence + 2
                return true
            }
            curSequence += 1
            sequence = curSequence
            curSlots = slots
        }
        while (true) {
            curSlots?.forEach { slot ->
                if (slot != null) {
                    val slotState = slot._state
                    while (true) {
                        val current = slotState.get() ?: break
                        if (current === PENDING) break
                        if (current === NONE) {
                            if (slotState.compareAndSet(current, PENDING)) break
                        } else if (slotState.compareAndSet(current, NONE)) {
                            @Suppress("UNCHECKED_CAST")
                            (current as CancellableContinuationImpl<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }
            synchronized(this) {
                val latest = sequence
                // If no update came in meanwhile, the sequence goes back to even; otherwise the
                // slots are re-read and notified again. For example, 0 becomes 1, a concurrent
                // update makes it 3, and the loop runs once more and ends at 4.
                if (latest == curSequence) {
                    sequence = curSequence + 1
                    return true
                }
                curSlots = slots
                curSequence = latest
            }
        }
    }

    override suspend fun emit(value: Any?) {
        this.value = value
    }
}
