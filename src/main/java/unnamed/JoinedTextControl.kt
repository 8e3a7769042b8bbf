/*
 * Draws the join/create dialog directly against the runtime Composer. It opens a restart group,
 * folds each argument's change into a dirty mask, and skips the body when nothing changed.
 * Otherwise it remembers two saveable text states, derives a code from the first field, and hands
 * a ConfirmAction plus composable slots to DialogHelpers.alertDialog. Remembered slots are read in
 * a fixed order on each pass, so the sequence of rememberedValue and changed calls must not vary.
 * After the group closes, the scope receives a RestartLambda that calls this method again.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda

/** The join/create dialog in its compiled form: the caller passes the composer. */
@OptIn(InternalComposeApi::class)
object JoinDialog {
    /**
     * Dialog for entering a code or address. The confirm action is enabled only when the input
     * parses.
     */
    fun JoinedTextControl(
        mode: JoinMode,
        text: String,
        isLoading: Boolean,
        colors: AppError?,
        onConfirm: (String, String) -> Unit,
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // This startRestartGroup must be matched by the endRestartGroup below on every path,
        // including the skip branch.
        composer.startRestartGroup(
            -95564799
        )
        // For each parameter, the higher flag of its pair is set when it differs from the previous
        // composition.
        val dirty = changed or (
                if (composer.changed(mode.ordinal)) 4 else 2
                ) or (
                if (composer.changed(text)) 32 else 16
                ) or (
                if (composer.changed(isLoading)) 256 else 128
                ) or (
                if (composer.changed(colors)) 2048 else 1024
                ) or (
                if (composer.changedInstance(onConfirm)) 16384 else 8192
                ) or (
                if (composer.changedInstance(onDismiss)) 131072 else 65536
                )
        // The body is skipped when no parameter changed and skipping is allowed.
        if (!(composer.shouldExecute(
                (dirty and 74899) != 74898, dirty and 1
            ))
        ) {
            // Skipping keeps the previous slots and the emitted UI as they are.
            composer.skipToGroupEnd()
        } else {
            // Built only when the slot is empty, so one StateFactory instance serves every later
            // composition.
            var codeFactory = composer.rememberedValue()
            if (codeFactory === Composer.Empty) {
                codeFactory = StateFactory(22.toByte())
                composer.updateRememberedValue(codeFactory)
            }
            // Keyed on mode alone, so switching mode resets the first field through the factory.
            val codeState = StateHelpers.rememberSaved(
                arrayOf<Any>(mode),
                codeFactory as () -> MutableState<String>,
                composer, 48
            )
            // A changed text re-creates the factory, so the saved text state is seeded from the
            // new text.
            val textChanged = (dirty and 0x70) == 32
            var textFactory = composer.rememberedValue()
            // Example: with the caller's bits for text clear and changed(text) true, dirty holds
            // 32 in bits 4 to 6, and a fresh factory seeded with the new text replaces the old
            // one.
            if (textChanged || textFactory === Composer.Empty) {
                textFactory = TextStateFactory(text, 0.toByte())
                composer.updateRememberedValue(textFactory)
            }
            // Keyed on both mode and text, so a change in either makes rememberSaveable call the
            // current factory again.
            val textState = StateHelpers.rememberSaved(
                arrayOf<Any>(mode, text),
                textFactory as () -> MutableState<String>,
                composer, 0
            )
            // Invites are parsed only in JOIN mode. The current parser's result wins, then the
            // legacy primary value, then the legacy secondary.
            val invite = if (mode == JoinMode.JOIN) LinkParser.parseLinkResult(
                codeState.value
            ) else null
            // In CREATE mode both parses are skipped, so code stays null and confirmation rests on
            // the server field alone.
            val legacyInvite =
                if (mode == JoinMode.JOIN) LinkParser.parseLinkTarget(codeState.value) else null
            var code: String? = null
            // A CodeLink gives its server and a UrlCodeLink its url, and any other non-null result
            // throws; the legacy result counts only when the current parser returned null.
            if (invite is CodeLink) {
                code = invite.server
            } else if (invite is UrlCodeLink) {
                code = invite.url
            } else if (invite != null) {
                throw NoWhenBranchMatchedException()
            } else if (legacyInvite != null) {
                // Uses the legacy api value and falls back to web when api is null.
                code = if (legacyInvite.api == null) legacyInvite.web else legacyInvite.api
            }
            val hasCode = code != null

            var canConfirm: Boolean
            // Confirm is disabled while loading or while the code field is blank. Otherwise it
            // needs a parsed code or an address parsed from the text field.
            if (codeState.value.isBlank() || isLoading) {
                canConfirm = false
            } else {
                // Example: in JOIN mode, a first field that parses to a CodeLink enables confirm
                // even with an empty server field, while CREATE mode needs findLinkCandidates to
                // accept the server text.
                canConfirm = hasCode || LinkParser.findLinkCandidates(textState.value) != null
            }

            // The remembered confirm action is rebuilt when canConfirm, onConfirm or either state
            // changes.
            val invalid = composer.changed(canConfirm) or ((dirty and 57344) == 16384) or
                    // The non-short-circuit or makes all four changed calls run every time, which
                    // keeps the slot reads in step; (dirty and 57344) == 16384 is the onConfirm
                    // instance change recorded in dirty above.
                    composer.changed(codeState) or composer.changed(textState)
            var confirmAction = composer.rememberedValue()
            if (invalid || confirmAction === Composer.Empty) {
                confirmAction = ConfirmAction(canConfirm, onConfirm, codeState, textState, 0.toByte())
                composer.updateRememberedValue(confirmAction)
            }
            // The same onConfirmClick feeds both the button and ComposeLambda, so both confirm
            // paths share canConfirm's guard.
            val onConfirmClick = confirmAction as () -> Unit

            // The changed value shifts onDismiss's two flag bits from 16 and 17 down to 1 and 2.
            // The default mask 16276 sets bits 2, 4 and 7 to 13, so alertDialog uses Modifier, no
            // icon, and AlertDialogDefaults' shape, colours and DialogProperties; that is why the
            // nulls and 0L passed here are never read.
            DialogHelpers.alertDialog(
                onDismiss,
                composableLambda(
                    composer, -1172113847, true,
                    ConfirmButtonContent(
                        onConfirmClick,
                        canConfirm,
                        mode,
                        2.toByte()
                    )
                ),
                null,
                composableLambda(
                    composer, 1199603019, true,
                    DismissButtonContent(onDismiss, 2.toByte())
                ),
                null,
                composableLambda(
                    composer, -723647411, true,
                    TitleContent(mode, 0.toByte())
                ),
                composableLambda(
                    composer, -1685272626, true,
                    ComposeLambda(mode, isLoading, codeState, code, hasCode, onConfirmClick, textState, colors)
                ),
                null, 0L, 0L, 0L, 0L, null, composer,
                (dirty shr 15 and 14) or 0x1b0c30, 16276
            )
        }
        // A null scope means the runtime needs no restart for this group, so none is registered.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // On recomposition the same arguments are passed again with the caller's original
            // changed flags.
            scope.updateScope(RestartLambda(
                mode, text, isLoading,
                colors, onConfirm,
                onDismiss,
                changed
            ))
        }
    }
}
