@file:JvmName("StateProducers")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.produceState

/** produceState(initialValue, producer), in [composer]; its state is the mutable one it remembers. */
@Suppress("UNCHECKED_CAST")
fun rememberMutableState(producer: suspend ProduceStateScope<Any?>.() -> Unit, composer: Composer, initialValue: Any?): MutableState<Any?> =
    invokeComposableIn(composer.runtime, 0) { produceState(initialValue, producer) } as MutableState<Any?>
