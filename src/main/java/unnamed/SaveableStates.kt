@file:JvmName("SaveableStates")

package unnamed

import androidx.compose.runtime.saveable.rememberSaveable

/** rememberSaveable(*inputs) { init() }, in [composer]. */
fun rememberSaveableState(inputs: Array<Any?>, init: () -> Any, composer: Composer, changed: Int): Any =
    invokeComposableIn(composer.runtime, changed) { rememberSaveable(*inputs) { init() } }
