@file:JvmName("Updaters")
@file:JvmMultifileClass

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Updater.set as the compiled layouts call it: [block] (a node setter such as
 * ComposeUiNode.SetMeasurePolicy) is applied with [value] when the node is inserted or [value]
 * changed.
 */
fun <T, V> set(block: T.(V) -> Unit, composer: Composer, value: V) {
    Updater<T>(composer).set(value, block)
}
