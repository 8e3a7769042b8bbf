/*
 * Lets Java code update the node being emitted. set applies a setter to that node, and the adapter
 * overload first unwraps to the runtime composer. end does nothing.
 */
@file:JvmName("Updaters")

package unnamed

import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.runtime.Updater

/**
 * Updater.set(value, block) on the node being emitted: [block] is one of ComposeUiNode's setters
 * (Updater's Kotlin names are mangled, ComposeUiNode is not visible from Kotlin).
 */
@JvmName("set")
fun updaterSet(block: Function2<*, *, Unit>, composer: RuntimeComposer, value: Any?) {
    // Updater.set calls block only on insert or when value differs from the one last remembered
    // for this node. The cast erases the node type, so block must accept the node actually being
    // emitted.
    @Suppress("UNCHECKED_CAST")
    Updater<Any>(composer).set(value, block as Any.(Any?) -> Unit)
}

/**
 * The step the compiled Layout code makes between the key hash and the modifier. The real inline
 * Layout has none there (Compose 1.9 sets policy, locals, key hash, modifier); it is kept as a
 * no-op, like the R8 null check before startReusableNode.
 */
@JvmName("end")
@Suppress("UNUSED_PARAMETER")
fun updaterEnd(composer: RuntimeComposer) {
}

/** Updaters.set with the composer adapter. */
@JvmName("set")
fun updaterSet(block: Function2<*, *, Unit>, composer: Composer, value: Any?) = updaterSet(block, composer.runtime, value)
