/*
 * Tests the emoji picker reached from the list screen's add dialog, under Robolectric against the
 * stub server. The picker button and the emoji field are found through semantics: by a content
 * description in the node or its children, or by a field's editable text. Their actions are then
 * invoked directly. One test checks insertion at the cursor, the upload and the recent section on
 * reopening. The other checks case-insensitive search by word prefixes.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.wocheneinkauf.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The emoji picker through the list screen's add dialog. */
@RunWith(RobolectricTestRunner::class)
class EmojiPickerTest : StubServerTest() {
    private fun openAddDialog(): Pair<MainActivity, String> {
        val (activity, id) = startOn("Woche")
        click(activity, "+")
        await("the add dialog") { "Add item" in texts(activity) }
        return activity to id
    }

    /**
     * A node matches when its own content description or any descendant's contains the text, which
     * also finds a clickable wrapper around an icon.
     */
    private fun SemanticsNode.describes(text: String): Boolean =
        config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true || children.any { it.describes(text) }

    private fun openPicker(activity: ComponentActivity) {
        // The last clickable node described as Emoji is taken, and its OnClick action is called
        // without a touch event. The picker counts as open once a Close label shows.
        nodes(activity).last { SemanticsActions.OnClick in it.config && it.describes("Emoji") }.config[SemanticsActions.OnClick].action!!.invoke()
        await("the picker") { "Close" in texts(activity) }
    }

    /**
     * Picks the last node whose editable text equals the given text exactly.
     */
    private fun field(activity: ComponentActivity, text: String) =
        nodes(activity).last { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }

    @Test
    fun aPickedEmojiGoesInAtTheCursorAndIsRecentNextTime() {
        val (activity, id) = openAddDialog()
        type(activity, "Item", "Brot")
        // SetSelection(0, 0) puts the cursor before "Brot", so the picked emoji is inserted in
        // front of the text.
        field(activity, "Brot").config[SemanticsActions.SetSelection].action!!.invoke(0, 0, false)
        openPicker(activity)
        // This emoji appears when the picker opens and serves as the test's sign that the food tab
        // is showing.
        await("the food tab") { "\ud83e\udd55" in texts(activity) }
        click(activity, "\ud83c\udf4e")
        await("the emoji at the cursor") { "\ud83c\udf4eBrot" in texts(activity) && "Close" !in texts(activity) }
        click(activity, "Add")
        // The server stores the text with the emoji first, so insertion at the cursor holds after
        // the upload too.
        await("the item on the server") { call { api(id).getList() }.entries.map { it.text } == listOf("\ud83c\udf4eBrot") }
        click(activity, "+")
        await("the add dialog") { "Add item" in texts(activity) }
        openPicker(activity)
        await("the recent emojis") { "\ud83c\udf4e" in texts(activity) }
        // On the second opening the picked emoji shows and the unpicked food emoji does not, so
        // the picker opens on the recent section.
        assertFalse("a food emoji not picked", "\ud83e\udd55" in texts(activity))
    }

    @Test
    fun searchingFindsTheEmojisWhoseNameWordsStartWithEveryWord() {
        val (activity, _) = openAddDialog()
        openPicker(activity)
        await("the emojis") { "\ud83e\udd55" in texts(activity) }
        // "RED ap" has capitals, so case is ignored. Each query word must start a word of the
        // emoji's name, so the other apple and the red heart each miss one word.
        type(activity, "Search emoji", "RED ap")
        await("the red apple alone") { "\ud83c\udf4e" in texts(activity) && "\ud83c\udf4f" !in texts(activity) }
        assertFalse("the red heart", "\u2764\ufe0f" in texts(activity))
        click(activity, "\ud83c\udf4e")
        // After picking from a search, the field holds exactly the emoji and is still editable.
        await("the emoji in the field") { field(activity, "\ud83c\udf4e").config.contains(SemanticsActions.SetText) }
    }
}
