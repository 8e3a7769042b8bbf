package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The pieces of the list screen's items block (ActionFunction kind 0), a lazy grid's
// items(list, key = { it.id }) { ... }.

/** The key of a list's element; kind 14: an [Item]'s id. */
class KeyProvider(kind: Byte) : (Any?) -> Any {
    override fun invoke(element: Any?): Any = (element as Item).id
}

/** items(list)'s key by index: [key] of the element at that index. */
class ItemKeyFunction(private val key: (Any?) -> Any, private val list: List<*>, kind: Byte) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(list[index])
}

/** items(list)'s content type by index: none (the default). */
class ContentTypeProvider(private val list: List<*>, kind: Byte) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** The cell of the element at an index: the item's text; a tap hands the item to [onClick] while [enabled]. */
class ItemContent(list: List<Item>, enabled: Boolean, onClick: (Item) -> Unit) :
    Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    private val content: @Composable (Int) -> Unit = { index ->
        val item = list[index]
        Text(item.text, Modifier.fillMaxWidth().clickable(enabled) { onClick(item) }.padding(16.dp))
    }

    // The compiled form of the composable lambda, called with the index's change bits moved to its first slot.
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda)(index, composer, changed shr 3 and 0b1110 or (changed and 1))
    }
}
