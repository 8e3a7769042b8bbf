/*
 * Loads the emoji list from a raw resource, orders it for search and for the category tabs, and
 * builds the picker's dialog. CategoryLoader fills a produced state with a CategoryFilter, and
 * that state stays null until loading ends. EmojiGridContent reads that state, the query and the
 * chosen tab, and passes onSelect down to the cells. SelectionAction is what choosing an emoji
 * does: it either records the emoji as recent or closes the picker. EmojiButton wraps a callback
 * for the picker, and insertEmoji splices a chosen emoji into a text field value.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import app.wocheneinkauf.R
import java.text.Normalizer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.ui.text.input.TextFieldValue as FieldValue

// The pieces EmojiPicker's composables create and call. The byte each constructor takes is the
// kind R8 gave it in its merged class.

/** A function of no arguments, as the compiled code names it. */
interface Supplier<out R> : () -> R

/** A function of one argument, as the compiled code names it. */
interface PlacementBlock<in P, out R> : (P) -> R

/** One emoji of the data file: its [value], its [name] (words to search by) and its [category] (a tab id). */
class EmojiEntry(@JvmField val value: String, @JvmField val name: String, @JvmField val category: String)

/** The loaded emoji data: the [categories] in the file's order and every emoji. */
class CategoryFilter(@JvmField val categories: List<String>, @JvmField val emojis: List<EmojiEntry>)

/**
 * Loads the emoji data, res/raw/emoji.txt, off the main thread: a line is a category, an emoji and
 * its name, separated by single spaces (the name may have more).
 */
class CategoryLoader(private val context: Context, continuation: Continuation<*>?, kind: Byte) :
    suspend (ProduceStateScope<CategoryFilter?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<CategoryFilter?>) {
        // The result is written only after the whole file is read, so readers of the state see
        // null until then; the progress bar in EmojiGridContent relies on that.
        scope.value = withContext(Dispatchers.IO) {
            // toList must run inside useLines, because the sequence is lazy and the reader is
            // closed when useLines returns. Each non-blank line needs at least three
            // space-separated fields: "food X red apple" gives category food, emoji X and name
            // "red apple", since limit 3 keeps later spaces in the name.
            val emojis = context.resources.openRawResource(R.raw.emoji).bufferedReader().useLines { lines ->
                lines.filter { it.isNotBlank() }.map { it.split(' ', limit = 3) }.map { EmojiEntry(it[1], it[2], it[0]) }.toList()
            }
            // distinct keeps the first occurrence of each category, so the list follows the order
            // in which categories first appear in the file.
            CategoryFilter(emojis.map { it.category }.distinct(), emojis)
        }
    }
}

/** How a search query and the emojis' names are compared. */
object EmojiSearch {
    /**
     * NFD decomposition turns an accented letter into its base letter followed by nonspacing marks
     * (category Mn), and this pattern removes those marks.
     */
    private val marks = Regex("\\p{Mn}+")

    /** Lower case, without accents: "Käse" gives "kase". */
    @JvmStatic
    fun normalize(text: String): String = marks.replace(Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD), "")

    /** Splits a name or query into words at whatever is neither a letter nor a digit. */
    @JvmField
    val wordSplitter = WordSplitter("[^\\p{L}\\p{N}]+")
}

/** Regex.split(input) as the compiled code calls it. */
class WordSplitter(pattern: String) {
    private val regex = Regex(pattern)

    /**
     * Like Regex.split, this gives an empty first element when the input starts with a separator:
     * " cheese" gives ["", "cheese"].
     */
    fun split(input: CharSequence): List<String> = regex.split(input)
}

/** The order of the category tabs: as EmojiPicker.emojiCategories lists them, others last. */
class TabOrder(kind: Byte) : (String) -> Int {
    /**
     * indexOf gives -1 for a category that is not in emojiCategories; mapping it to Int.MAX_VALUE
     * sorts such categories after every listed one.
     */
    override fun invoke(category: String): Int =
        EmojiPicker.emojiCategories.keys.indexOf(category).let { if (it < 0) Int.MAX_VALUE else it }
}

/** The order of search results: the name equal to the [query] first, then names that start with it, then the rest. */
class SearchOrder(private val query: String, kind: Byte) : (EmojiEntry) -> Int {
    override fun invoke(entry: EmojiEntry): Int {
        // Only the name is normalized here, so the query must already be normalized. With query
        // "kase", "Käse" gives 0, "Käsebrot" gives 1 and "Hartkäse" gives 2.
        val name = EmojiSearch.normalize(entry.name)
        return if (name == query) 0 else if (name.startsWith(query)) 1 else 2
    }
}

/** The picker's open flag, closed at first. */
class StateInit(kind: Byte) : Supplier<MutableState<Boolean>> {
    override fun invoke() = mutableStateOf(false)
}

/** Starting values: the search query, empty (kind 28), and the chosen tab, none (29). */
class ValueFactory(private val kind: Byte) : Supplier<MutableState<String?>> {
    /**
     * Any kind other than 28 yields null.
     */
    override fun invoke() = mutableStateOf(if (kind.toInt() == 28) "" else null)
}

/**
 * What choosing the emoji does: kind 12 hands it to the callback [first] and closes the picker
 * (the open flag [second]); kind 11 puts it first among the recent ones in the settings [first],
 * then hands it to the callback [second].
 */
class SelectionAction(private val first: Any?, private val second: Any?, private val kind: Byte) : PlacementBlock<String, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(emoji: String) {
        // The recent list is updated before the callback runs. Every kind other than 11 takes the
        // second branch, which closes the picker only after the callback.
        if (kind.toInt() == 11) {
            (first as WordListPrefs).addRecentEmoji(emoji)
            (second as (String) -> Unit)(emoji)
        } else {
            (first as (String) -> Unit)(emoji)
            (second as MutableState<Boolean>).value = false
        }
    }
}

/** The picker's dialog content: the search field, the category tabs, the emojis and a close button. */
class EmojiGridContent(
    private val query: MutableState<String>,
    private val tabs: List<String>,
    private val selectedTab: String?,
    private val selectedTabState: MutableState<String?>,
    private val onClose: () -> Unit,
    private val emojis: List<EmojiEntry>,
    private val isGerman: Boolean,
    private val onSelect: (String) -> Unit,
    private val data: MutableState<CategoryFilter?>,
    kind: Byte
) : (RuntimeComposer, Int) -> Unit {
    override fun invoke(composer: RuntimeComposer, changed: Int) = invokeComposableIn(composer, changed) {
        Surface(shape = MaterialTheme.shapes.extraLarge, tonalElevation = 6.dp) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The trailing clear button appears for any non-empty query and sets the query
                // back to the empty string.
                OutlinedTextField(
                    query.value, { query.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                    placeholder = { ContentSwitchFunction(8).invoke(currentComposer, 0) },
                    leadingIcon = { ContentSwitchFunction(9).invoke(currentComposer, 0) },
                    trailingIcon = { if (query.value.isNotEmpty()) IconButton({ query.value = "" }) { ContentSwitchFunction(6).invoke(currentComposer, 0) } }
                )
                // The tabs show only while the query is blank. A query of spaces counts as blank
                // here, yet it still shows the clear button, which tests for emptiness.
                if (query.value.isBlank()) {
                    // One object serves every tab and takes the tab's index for each item, so it
                    // is built once per composition rather than once per tab.
                    val tab = EmojiPickerPage(tabs, selectedTab, selectedTabState, 0)
                    LazyRow { items(tabs.size) { index -> tab.invoke(this, index, currentComposer, 0) } }
                }
                // data stays null until CategoryLoader has assigned its result.
                if (data.value == null) LinearProgressIndicator(Modifier.fillMaxWidth())
                val cells = ActionFunction(emojis, isGerman, onSelect, 0)
                // Adaptive(48.dp) fits as many columns at least 48dp wide as the width allows. The
                // 320dp height cap keeps the dialog bounded, and the grid scrolls within it.
                LazyVerticalGrid(GridCells.Adaptive(48.dp), Modifier.heightIn(max = 320.dp)) { cells.invoke(this) }
                TextButton(onClose, Modifier.align(Alignment.End)) { Text(stringResource(R.string.action_close)) }
            }
        }
    }
}

/** EmojiPicker.EmojiPickerBody again, with the same arguments, when its scope recomposes. */
class EmojiPickerRestart(private val changed: Int, private val onEmojiSelected: PlacementBlock<String, Unit>) : (RuntimeComposer, Int) -> Unit {
    /**
     * The stored flags are reused with the lowest bit set, and the force value passed in is not
     * used.
     */
    override fun invoke(composer: RuntimeComposer, force: Int) = EmojiPicker.EmojiPickerBody(onEmojiSelected, Composer(composer), changed or 1)
}

/** EmojiPicker.EmojiGrid again (kind 8), with the same arguments, when its scope recomposes. */
class RestartBlock(kind: Byte, private val changed: Int, private val onEmojiSelected: PlacementBlock<String, Unit>, private val onClose: Supplier<Unit>) :
    (RuntimeComposer, Int) -> Unit {
    override fun invoke(composer: RuntimeComposer, force: Int) = EmojiPicker.EmojiGrid(onEmojiSelected, onClose, Composer(composer), changed or 1)
}

/** A text field's value as EmojiPicker.replaceSelection reads and makes it: the text and the packed selection (TextRanges). */
class TextFieldValue(@Suppress("UNUSED_PARAMETER") mask: Int, @JvmField val selection: Long, text: String) {
    @JvmField
    val annotatedString = Text(text)

    class Text(@JvmField val text: String)
}

/** The emoji picker's button; [onEmoji] gets the chosen emoji. */
@Composable
fun EmojiButton(onEmoji: (String) -> Unit) {
    // Because it is keyed on onEmoji, the wrapper is rebuilt only when a different callback
    // arrives, so the picker gets the same object across recompositions.
    val select = remember(onEmoji) {
        object : PlacementBlock<String, Unit> {
            override fun invoke(emoji: String) = onEmoji(emoji)
        }
    }
    EmojiPicker.EmojiPickerBody(select, Composer(currentComposer), 0)
}

/** [value] with [emoji] in place of its selection, the cursor after it (EmojiPicker.replaceSelection). */
fun insertEmoji(value: FieldValue, emoji: String): FieldValue {
    // The selection travels as one Long, built by packedRange from start and end and read back by
    // getStart and getEnd.
    val result = EmojiPicker.replaceSelection(TextFieldValue(0, packedRange(value.selection.start, value.selection.end), value.text), emoji)
    return FieldValue(result.annotatedString.text, TextRange(getStart(result.selection), getEnd(result.selection)))
}
