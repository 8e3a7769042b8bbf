/*
 * Wraps a four-argument suspend function that passes the captured list, set and continuation, plus
 * flow and collector, to ex.a; context and bodyType are not forwarded.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashSet

class CollectItemsContinuation(
    val continuation: qq,
    val collected: ArrayList<Any?>,
    val seen: LinkedHashSet<Any?>
) : suspend (xo2, tp0, Any, dq2) -> Any? {

    override suspend fun invoke(context: xo2, flow: tp0, collector: Any, bodyType: dq2): Any? {
        return ex.a(
            collected,
            seen,
            continuation,
            flow,
            collector
        )
    }
}
