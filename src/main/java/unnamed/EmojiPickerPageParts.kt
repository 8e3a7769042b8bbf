/*
 * Small function objects for the emoji tabs, the suggestion items and the grocery rows: click
 * handlers that write to a MutableState or call a callback, plus a tab's label content and
 * semantics. Several classes read their stored arguments differently depending on a kind byte. The
 * state they set is read elsewhere, so a write here recomposes whatever screen reads it.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.sp

// The pieces EmojiPickerPage's item bodies create.

/** A suggestion to add: an item with its emoji [icon] or photo [image] (the photo's name), and its [label]. */
class SuggestionItem(@JvmField val icon: String?, @JvmField val image: String?, @JvmField val label: String)

/**
 * Click handlers of the list items; the kind says what [first] and [second] are: 0 selects the
 * emoji tab [first] (a group id) in the state [second], 5 hands the suggestion [second] to the add
 * callback [first].
 */
class ItemActions(private val first: Any?, private val second: Any?, private val kind: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The arguments must fit the kind, because each branch casts them; any kind other than 0
        // or 5 does nothing.
        when (kind.toInt()) {
            0 -> (second as MutableState<String?>).value = first as String
            5 -> (first as (SuggestionItem) -> Unit)(second as SuggestionItem)
        }
    }
}

/** What a tap (check or uncheck) or long press ([edit]) on a row of the list screen asks for [item]. */
data class ItemRequest(val item: Item, val edit: Boolean)

/** A grocery row's tap (kind 2) and long press (kind 3): puts its request in the list screen's [state]. */
class GroceryItemActions(private val item: Item, private val state: MutableState<ItemRequest?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Only kind 3 asks for editing; kind 2 and every other value make a plain check request
        // with edit set to false.
        state.value = ItemRequest(item, kind.toInt() == 3)
    }
}

/** An emoji tab's content: the glyph of the group [group]. */
class LabelContent(group: String, kind: Byte) : Function2<Composer, Int, Unit> {
    /**
     * A group with no entry in emojiCategories shows an empty string instead of a glyph.
     */
    private val content: @Composable () -> Unit = { Text(EmojiPicker.emojiCategories[group] as String? ?: "", fontSize = 20.sp) }

    // The compiled form of the composable lambda.
    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda)(composer, changed)
    }
}

/** An emoji tab's semantics: its [label] as the content description. */
class LabelSemantics(private val label: String, kind: Byte) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = label
    }
}
