@file:JvmName("NodeUpdater")
@file:JvmMultifileClass

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** Updater(composer).set(value, setter) of an inlined layout node: applies [setter] to the node when [value] is new. */
fun <N, T> set(setter: N.(T) -> Unit, composer: Composer, value: T) = Updater<N>(composer).set(value, setter)
