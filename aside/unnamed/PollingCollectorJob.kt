package unnamed

class PollingCollectorJob(
    val source: () -> Any?,
) {

    // Yields every non-null value of source and stops at the first null.
    val block: suspend SequenceScope<Any?>.() -> Unit = {
        while (true) {
            // A source that never returns null yields without end.
            val emitValue = source() ?: break
            yield(emitValue)
        }
    }
}
