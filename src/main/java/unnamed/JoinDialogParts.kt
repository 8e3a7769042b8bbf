/*
 * Supplies the objects JoinDialog.JoinedTextControl builds on each composition. These are the
 * factories that seed the two text states, the confirm action that reads those states, the
 * dialog's composable slots, and RestartLambda, which reruns a composable with its arguments when
 * its scope recomposes. Values flow from the states through ConfirmAction to onConfirm, and
 * canConfirm gates both the button and the action. DialogHelpers.alertDialog turns a default mask
 * of bits into material3 AlertDialog's defaults.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.wocheneinkauf.R

// The pieces JoinDialog.JoinedTextControl creates and calls in their compiled form.

/** The first field's starting value: empty (kind 22). */
class StateFactory(private val kind: Byte) : () -> MutableState<String> {
    /**
     * Always starts the field empty. rememberSaveable calls this again only when its inputs
     * change, so a new mode clears the first field.
     */
    override fun invoke() = mutableStateOf("")
}

/** The server field's starting value: [text]. */
class TextStateFactory(private val text: String, private val kind: Byte) : () -> MutableState<String> {
    /**
     * Returns the text captured at construction, so JoinedTextControl rebuilds this factory when
     * its text argument changes, to seed the field with the new value.
     */
    override fun invoke() = mutableStateOf(text)
}

/**
 * Runs rememberSaveable inside the passed composer through invokeComposableIn; the inputs array
 * decides when init runs again.
 */
object StateHelpers {
    /** rememberSaveable(*inputs) { init() }. */
    fun rememberSaved(inputs: Array<Any>, init: () -> MutableState<String>, composer: Composer, changed: Int): MutableState<String> =
        invokeComposableIn(composer, changed) { rememberSaveable(*inputs) { init() } }
}

/** Confirms with both fields' text, only when [canConfirm]. */
class ConfirmAction(
    private val canConfirm: Boolean,
    private val onConfirm: (String, String) -> Unit,
    private val codeState: MutableState<String>,
    private val textState: MutableState<String>,
    private val kind: Byte
) : () -> Unit {
    override fun invoke() {
        // The states are read at click time, so the callback gets what the fields hold then; the
        // canConfirm check repeats the button's enabled flag.
        if (canConfirm) onConfirm(codeState.value, textState.value)
    }
}

object DialogHelpers {
    /**
     * material3 AlertDialog; R8 dropped its constant tonalElevation and second $changed, so the
     * default mask still counts 14 parameters: bit 2 modifier, 4 icon, 7 shape, 8 to 11 the colours,
     * 13 properties.
     */
    fun alertDialog(
        onDismissRequest: () -> Unit,
        confirmButton: Any,
        modifier: Modifier?,
        dismissButton: Any?,
        icon: Any?,
        title: Any?,
        text: Any?,
        shape: Shape?,
        containerColor: Long,
        iconContentColor: Long,
        titleContentColor: Long,
        textContentColor: Long,
        properties: DialogProperties?,
        composer: Composer,
        changed: Int,
        default: Int
    ) {
        // A set bit in default means the caller left that parameter at its default, so given is
        // true only for a clear bit.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // Colours arrive as packed Long bits. With the bit set the value is ignored and the
        // AlertDialogDefaults colour is used; for example, bit 8 set makes containerColor the
        // default one.
        fun color(bit: Int, value: Long) = if (given(bit)) Color(value.toULong()) else null
        @Suppress("UNCHECKED_CAST")
        fun slot(value: Any?) = value as (@Composable () -> Unit)?
        invokeComposableIn(composer, changed) {
            val colors = androidx.compose.material3.AlertDialogDefaults
            // Shape and properties need a non-null value as well as a clear bit, and the tonal
            // elevation is always AlertDialogDefaults' own.
            AlertDialog(
                onDismissRequest, slot(confirmButton)!!, if (given(2)) modifier ?: Modifier else Modifier, slot(dismissButton),
                if (given(4)) slot(icon) else null, slot(title), slot(text), if (given(7) && shape != null) shape else colors.shape,
                color(8, containerColor) ?: colors.containerColor, color(9, iconContentColor) ?: colors.iconContentColor,
                color(10, titleContentColor) ?: colors.titleContentColor, color(11, textContentColor) ?: colors.textContentColor,
                colors.TonalElevation, if (given(13) && properties != null) properties else DialogProperties()
            )
        }
    }
}

/** The confirm button: Join or Add, enabled when [canConfirm]. */
class ConfirmButtonContent(
    private val onConfirmClick: () -> Unit,
    private val canConfirm: Boolean,
    private val mode: JoinMode,
    private val kind: Byte
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = invokeComposableIn(composer, changed) {
        // Stays disabled while canConfirm is false; the label reads Join in JOIN mode and Add
        // otherwise.
        TextButton(onConfirmClick, enabled = canConfirm, content = joinButtonLabel(mode == JoinMode.JOIN))
    }
}

class DismissButtonContent(private val onDismiss: () -> Unit, private val kind: Byte) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = invokeComposableIn(composer, changed) {
        TextButton(onDismiss) { Text(stringResource(R.string.dialog_cancel)) }
    }
}

/** The title: join a list or new list. */
class TitleContent(private val mode: JoinMode, private val kind: Byte) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = invokeComposableIn(composer, changed) {
        Text(stringResource(if (mode == JoinMode.JOIN) R.string.lists_join else R.string.lists_new))
    }
}

/** A composable again, with the same arguments, when its scope recomposes. */
class RestartLambda private constructor(private val restart: (Composer) -> Unit) : (Composer, Int) -> Unit {
    /** The join/create dialog. */
    constructor(
        mode: JoinMode,
        text: String,
        isLoading: Boolean,
        error: AppError?,
        onConfirm: (String, String) -> Unit,
        onDismiss: () -> Unit,
        changed: Int
    ) : this({ JoinDialog.JoinedTextControl(mode, text, isLoading, error, onConfirm, onDismiss, it, changed or 1) })

    /** MarkdownKt.Markdown (kind 17). */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Byte, changed: Int, markdown: String, modifier: Modifier) :
        this({ MarkdownKt.Markdown(markdown, modifier, unnamed.Composer(it), changed or 1) })

    /**
     * The force argument is ignored. Each stored restart passes changed with its lowest bit set,
     * and JoinedTextControl hands that bit to shouldExecute as the force flag.
     */
    override fun invoke(composer: Composer, force: Int) = restart(composer)
}
