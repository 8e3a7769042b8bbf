/*
 * Adapts the runtime composer to the member names that Java-style composable code calls. Nearly
 * every method routes through forward, which runs the runtime call and then copies compoundKeyHash
 * and inserting into public fields that callers read directly. rememberedValue maps the runtime's
 * empty slot to the shared EmptyMarker, and endRestartGroup wraps the scope in a RestartScope
 * whose lambda is set afterwards. Calls must follow the runtime's own order: every start is
 * matched by its end, and node calls come between them.
 */
package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer as RuntimeComposer

/**
 * The composer as the compiled code of EmojiPicker and MarkdownKt calls it: the runtime's
 * [RuntimeComposer] under the member names that code uses. Its callees take this and go on with
 * [runtime]. [compoundKeyHash] and [inserting] are read as fields: they follow the runtime after
 * every call.
 */
@OptIn(InternalComposeApi::class)
class Composer(@JvmField val runtime: RuntimeComposer) {
    /** The runtime's compositeKeyHashCode. */
    @JvmField
    var compoundKeyHash = runtime.compositeKeyHashCode

    /**
     * True while the runtime is inserting new groups, as read after the last forwarded call.
     */
    @JvmField
    var inserting = runtime.inserting

    /** [call] on the runtime, then [compoundKeyHash] and [inserting] read anew. */
    private inline fun <T> forward(call: RuntimeComposer.() -> T): T = runtime.call().also {
        // Read after the call, since starting or ending a group changes the runtime's key hash.
        compoundKeyHash = runtime.compositeKeyHashCode
        inserting = runtime.inserting
    }

    /** startRestartGroup. */
    fun startSection(key: Int) {
        // The runtime returns itself here; the result is dropped, so callers keep using this
        // adapter.
        forward { startRestartGroup(key) }
    }

    fun startRestartGroup(key: Int) = startSection(key)

    /** shouldExecute(parametersChanged, flags): true when the body has to run. */
    fun shouldSkip(flags: Int, parametersChanged: Boolean) = forward { shouldExecute(parametersChanged, flags) }

    /** The same call under MarkdownKt's name: shouldExecute(parametersChanged, flags). */
    fun shouldExecute(flags: Int, parametersChanged: Boolean) = shouldSkip(flags, parametersChanged)

    /**
     * True when value differs from what this slot stored in the last composition. It also stores
     * value, so calls must come in the same order each time.
     */
    fun changed(value: Any?) = forward { changed(value) }

    /** changedInstance. */
    fun changedRef(value: Any?) = forward { changedInstance(value) }

    /** rememberedValue; a slot that holds nothing yet gives [ComposerDefaults.EMPTY] (the runtime's Composer.Empty). */
    fun rememberedValue(): Any? = forward { rememberedValue() }.let { if (it === RuntimeComposer.Empty) ComposerDefaults.EMPTY else it }

    /** updateRememberedValue. */
    fun updateValue(value: Any?) = forward { updateRememberedValue(value) }

    fun updateRememberedValue(value: Any?) = updateValue(value)

    /** startReplaceGroup. */
    fun startGroup(key: Int) = forward { startReplaceGroup(key) }

    fun startReplaceGroup(key: Int) = startGroup(key)

    /** endReplaceGroup (the compiled code passes false: a group, not a node). */
    @Suppress("UNUSED_PARAMETER")
    fun endGroup(node: Boolean) = forward { endReplaceGroup() }

    /** endNode for true, endReplaceGroup for false. */
    fun end(node: Boolean) = if (node) forward { endNode() } else endGroup(false)

    fun skipToGroupEnd() = forward { skipToGroupEnd() }

    /**
     * Null when the group read no state and needs no restart; otherwise the RestartScope registers
     * its update lambda at once.
     */
    fun endRestartGroup(): RestartScope? = forward { endRestartGroup() }?.let { RestartScope(it) }

    fun <T> consume(local: CompositionLocal<T>): T = forward { consume(local) }

    /** currentCompositionLocalMap. */
    fun currentLocalMap() = LocalValueMap(forward { currentCompositionLocalMap })

    fun startReusableNode() = forward { startReusableNode() }

    fun createNode(factory: NodeFactory) = forward { createNode(factory.create) }

    fun useNode() = forward { useNode() }
}

/** The value [Composer.rememberedValue] gives for an empty slot. */
class EmptyMarker

object ComposerDefaults {
    /**
     * There is one instance for all callers, so an empty slot is tested with ===.
     */
    @JvmField
    val EMPTY = EmptyMarker()
}

/** MarkdownKt's name for the same marker. */
object RememberMarker {
    @JvmField
    val EMPTY = ComposerDefaults.EMPTY
}

/** The composition locals of the node being emitted (currentCompositionLocalMap), for NodeSetters.setLocalMap. */
data class LocalValueMap(@JvmField val map: CompositionLocalMap)

/** A node constructor for [Composer.createNode]. */
class NodeFactory(@JvmField val create: () -> Any?)

/**
 * A restart scope whose [block] (set after endRestartGroup; MarkdownKt sets [updateBlock]) recomposes
 * the function alone: updateScope.
 */
class RestartScope(scope: ScopeUpdateScope) {
    @JvmField
    var block: ((RuntimeComposer, Int) -> Unit)? = null

    @JvmField
    var updateBlock: ((RuntimeComposer, Int) -> Unit)? = null

    init {
        // The lambda reads block and updateBlock at recomposition, so both may be set after
        // construction. block wins when both are set, and nothing runs when neither is.
        scope.updateScope { composer, changed -> (block ?: updateBlock)?.invoke(composer, changed) }
    }
}
