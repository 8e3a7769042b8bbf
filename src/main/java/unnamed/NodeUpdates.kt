@file:JvmName("NodeUpdates")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Updater.set as the inlined layouts call it: [value] goes to the node through [setter] (one of
 * ComposeUiNode's Set... functions, N being ComposeUiNode, which Kotlin code outside compose-ui
 * cannot name) when the node is new or the value changed.
 */
@JvmName("set")
fun <N, T> updateNode(setter: N.(T) -> Unit, composer: Composer, value: T) =
    Updater<N>(composer).set(value, setter)
