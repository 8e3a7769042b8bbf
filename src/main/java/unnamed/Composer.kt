package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer as RuntimeComposer

/**
 * The composer as EmojiPicker's compiled code calls it: the runtime's [RuntimeComposer] under the
 * member names that code uses. Its callees take this and go on with [runtime].
 */
@OptIn(InternalComposeApi::class)
class Composer(@JvmField val runtime: RuntimeComposer) {
    /** startRestartGroup. */
    fun startSection(key: Int) {
        runtime.startRestartGroup(key)
    }

    /** shouldExecute(parametersChanged, flags): true when the body has to run. */
    fun shouldSkip(flags: Int, parametersChanged: Boolean) = runtime.shouldExecute(parametersChanged, flags)

    fun changed(value: Any?) = runtime.changed(value)

    /** changedInstance. */
    fun changedRef(value: Any?) = runtime.changedInstance(value)

    /** rememberedValue; a slot that holds nothing yet gives [ComposerDefaults.EMPTY] (the runtime's Composer.Empty). */
    fun rememberedValue(): Any? = runtime.rememberedValue().let { if (it === RuntimeComposer.Empty) ComposerDefaults.EMPTY else it }

    /** updateRememberedValue. */
    fun updateValue(value: Any?) = runtime.updateRememberedValue(value)

    /** startReplaceGroup. */
    fun startGroup(key: Int) = runtime.startReplaceGroup(key)

    /** endReplaceGroup (the compiled code passes false: a group, not a node). */
    @Suppress("UNUSED_PARAMETER")
    fun endGroup(node: Boolean) = runtime.endReplaceGroup()

    fun skipToGroupEnd() = runtime.skipToGroupEnd()

    fun endRestartGroup(): RestartScope? = runtime.endRestartGroup()?.let { RestartScope(it) }

    fun <T> consume(local: CompositionLocal<T>): T = runtime.consume(local)
}

/** The value [Composer.rememberedValue] gives for an empty slot. */
class EmptyMarker

object ComposerDefaults {
    @JvmField
    val EMPTY = EmptyMarker()
}

/** A restart scope whose [block] (set after endRestartGroup) recomposes the function alone: updateScope. */
class RestartScope(scope: ScopeUpdateScope) {
    @JvmField
    var block: ((RuntimeComposer, Int) -> Unit)? = null

    init {
        scope.updateScope { composer, changed -> block?.invoke(composer, changed) }
    }
}
