/*
 * Supports the item edit/move dialog. The field callbacks write into MutableStates that the dialog
 * holds, and the menu setters open or close the target-list menu. SaveAction sends the chosen
 * changes through the API, and errorText turns an AccountError into the text the form shows.
 */
@file:JvmName("TransferForm")

package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.wocheneinkauf.R

// The edit/move-item dialog: its state, its save action and the small pieces of its form
// (TransferContent kind 1 is the form, ComposeContentLambda's default case the confirm handler).

/** The open edit/move dialog, for [item]. */
class EditDialog(@JvmField val item: Item)

/** Saves the new [name] and/or whether the item's photo stays in the library ([flag]); null leaves a field as it is. */
class SaveAction(val item: Item, val name: String?, val flag: Boolean?) : suspend (WocheneinkaufApi) -> Unit {
    /**
     * Passes the item's id together with both optional fields as given. The call suspends, so it
     * must run in a coroutine that supplies the session.
     */
    override suspend fun invoke(session: WocheneinkaufApi) {
        session.updateItemFields(item.id, name, flag)
    }
}

/** Sets [state] to what a field reports: a text field's text, the photo checkbox. */
class StateSetter<T>(val state: MutableState<T>) : (T) -> Unit {
    /**
     * Generic over the field's value type, so one class serves every field, for example text for
     * the name and Boolean for the checkbox.
     */
    override fun invoke(value: T) {
        state.value = value
    }
}

/** Opens ([expanded] true) or closes the menu of target lists. */
class TransferMenuSetter(val state: MutableState<Boolean>, val expanded: Boolean) : () -> Unit {
    /**
     * One instance per direction: true opens and false closes, and invoking it again just
     * reassigns the same value.
     */
    override fun invoke() {
        state.value = expanded
    }
}

/** The name field's label. */
@JvmField
val nameLabel: @Composable () -> Unit = { Text(stringResource(R.string.dialog_field_label)) }

// The form's content lambdas that capture values; each is remembered where the form calls it.

/**
 * The name field's trailing icon: the emoji picker's button, whose choice goes in at the cursor of
 * [state] (EmojiPicker.EmojiPickerBody with EmojiPicker.replaceSelection).
 */
@Composable
fun nameTrailingIcon(state: MutableState<TextFieldValue>): @Composable () -> Unit = { EmojiButton { state.value = insertEmoji(state.value, it) } }

/** The content of the button that opens the menu: the chosen target list. */
@Composable
fun listButtonContent(list: FollowedList): @Composable RowScope.() -> Unit = { Text(list.name) }

/** The menu's items: every followed list; a click chooses it as [selected] and closes the menu. */
@Composable
fun listMenuItems(
    state: ScreenState,
    selected: MutableState<FollowedList>,
    expanded: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    state.accounts.forEach { list ->
        DropdownMenuItem(
            text = { Text(list.name) },
            onClick = {
                selected.value = list
                expanded.value = false
            }
        )
    }
}

/** The form's error: the target list is on another server, or the move failed. */
fun errorText(error: AccountError, composer: Composer): String = when (error.reason) {
    // The text comes through the composer's LocalContext, so a composer in composition is
    // required.
    AccountErrorReason.OTHER_SERVER -> get(R.string.transfer_other_server, composer)
    // A FAILED error without an underlying error is described as OtherError(null), so
    // describeError always receives a value.
    AccountErrorReason.FAILED -> describeError(error.error ?: OtherError(null))
}
