/*
 * Supplies the emoji grid's callbacks for each index: a key taken from each EmojiEntry's value, no
 * content type, and the cell content. ItemKeyFunction chains the list lookup into KeyProvider, so
 * each cell is keyed by its emoji. ItemContent adapts the grid's item call to a composable that
 * takes only the index.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The pieces of the emoji picker's grid (ActionFunction kind 0), a lazy grid's
// items(emojis, key = { it.value }) { ... }.

/** The key of a list's element; kind 14: an [EmojiEntry]'s emoji. */
class KeyProvider(kind: Byte) : (Any?) -> Any {
    /**
     * This is an unchecked cast: an element that is not an EmojiEntry throws ClassCastException.
     * The kind is ignored. Two entries with the same value would give the same key, which a lazy
     * grid does not allow.
     */
    override fun invoke(element: Any?): Any = (element as EmojiEntry).value
}

/** items(list)'s key by index: [key] of the element at that index. */
class ItemKeyFunction(private val key: (Any?) -> Any, private val list: List<*>, kind: Byte) : (Int) -> Any {
    /**
     * The index must lie within list; for example, index 2 gives key(list[2]).
     */
    override fun invoke(index: Int): Any = key(list[index])
}

/** items(list)'s content type by index: none (the default). */
class ContentTypeProvider(private val list: List<*>, kind: Byte) : (Int) -> Any? {
    /**
     * Returning null puts every cell in the same content type, so any cell can be reused for any
     * other.
     */
    override fun invoke(index: Int): Any? = null
}

/** The cell of the emoji at an index, named by its name; a tap hands the emoji to [onSelect]. */
class ItemContent(list: List<EmojiEntry>, @Suppress("UNUSED_PARAMETER") isGerman: Boolean, onSelect: (String) -> Unit) :
    Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    /**
     * A tap passes the emoji's value, not its name, to onSelect. The name only labels the cell for
     * accessibility.
     */
    private val content: @Composable (Int) -> Unit = { index ->
        val emoji = list[index]
        Text(emoji.value, Modifier.clickable { onSelect(emoji.value) }.semantics { contentDescription = emoji.name }.padding(8.dp), fontSize = 24.sp)
    }

    // The compiled form of the composable lambda, called with the index's change bits moved to its first slot.
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda)(index, composer, changed shr 3 and 0b1110 or (changed and 1))
    }
}
