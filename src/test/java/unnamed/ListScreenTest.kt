/*
 * UI tests of the list screen through MainActivity under Robolectric, each starting from a list
 * that startOn creates and fills with the given items. Actions are clicks, long clicks, typing and
 * drags on semantics nodes. Sending to the server is asynchronous, so await checks both the shown
 * texts and the server's copy from api(id).getList(). One test also watches the activity's
 * ScreenViewModel until no reload is active.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The list screen through MainActivity and the screen's own semantics actions. */
@RunWith(RobolectricTestRunner::class)
class ListScreenTest : StubServerTest() {
    @Test
    fun addingTwoItemsWhereABlankOneIsNotAdded() {
        val (activity, id) = startOn("Woche", "Milch")
        click(activity, "+")
        await("the add dialog") { "Add item" in texts(activity) }
        type(activity, "Item", "Brot")
        click(activity, "Add")
        await("the new item") { "Brot" in texts(activity) && "Add item" !in texts(activity) }
        click(activity, "+")
        await("the add dialog") { "Add item" in texts(activity) }
        type(activity, "Item", "   ")
        click(activity, "Add")
        // After the blank entry the server still holds only the seeded item and the first added
        // one, so whitespace-only text is not sent.
        await("the server") { call { api(id).getList() }.entries.map { it.text } == listOf("Milch", "Brot") }
    }

    @Test
    fun clearingCheckedItemsShowsTheCount() {
        val (activity, id) = startOn("Woche", "Milch", "Eier")
        click(activity, "Milch")
        await("the first check") { call { api(id).getList() }.entries.first { it.text == "Milch" }.done }
        click(activity, "Eier")
        // The activity's own view model from ViewModelProvider, so its loadJob and state can be
        // watched directly.
        val vm = ViewModelProvider(activity)[ScreenViewModel::class.java]
        // A reload that left before the second check may still show it unchecked until the next one.
        await("the checks, sent and shown") { call { api(id).getList() }.entries.all { it.done } && vm.loadJob?.isActive != true && vm.stateFlow.value.entries.all { it.done } }
        click(activity, "Remove checked items")
        // Both checked items are counted in the message, and the server's list ends empty.
        await("the count") { "2 checked items removed." in texts(activity) }
        await("the server") { call { api(id).getList() }.entries.isEmpty() }
    }

    @Test
    fun switchingListsThroughTheMenu() {
        signIn()
        followNew("Eins", "Milch")
        val (activity, _) = startOn("Zwei", "Brot")
        // Clicking the current title "Zwei" opens the menu of followed lists.
        click(activity, "Zwei")
        await("the menu") { "Eins" in texts(activity) }
        click(activity, "Eins")
        await("the other list") { "Milch" in texts(activity) && "Brot" !in texts(activity) }
        // Switching also stores the chosen list as the current list in prefs.
        assertEquals("Eins", prefs.loadFollowedLists().currentList!!.name)
    }

    @Test
    fun editingAnItemAndCopyingItToAnotherList() {
        signIn()
        val other = followNew("Andere")
        val (activity, id) = startOn("Woche", "Milch")
        // A long click on a row opens its edit dialog.
        longClick(activity, "Milch")
        await("the edit dialog") { "Edit item" in texts(activity) }
        type(activity, "Item", "Hafermilch")
        click(activity, "Save")
        await("the edit on the server") { call { api(id).getList() }.entries.single().text == "Hafermilch" }
        await("the edited row") { "Hafermilch" in texts(activity) && "Edit item" !in texts(activity) }
        longClick(activity, "Hafermilch")
        await("the edit dialog") { "Edit item" in texts(activity) }
        // In the edit dialog the list name opens a list menu. Choosing "Andere" and saving puts
        // the item into that list, and this test checks only the target list.
        click(activity, "Woche")
        await("the list menu") { "Andere" in texts(activity) }
        click(activity, "Andere")
        click(activity, "Save")
        await("the copy") { call { api(other).getList() }.entries.map { it.text } == listOf("Hafermilch") }
        assertTrue("Edit item" !in texts(activity))
    }

    @Test
    fun swipingDeletesAndDraggingTheHandleMovesAnItem() {
        val (activity, id) = startOn("Woche", "Milch", "Eier", "Brot")
        // A horizontal drag of 250 on the row swipes it away, and the item is deleted on the
        // server.
        drag("Milch", 250f, 0f)
        await("the delete on the server") { call { api(id).getList() }.entries.map { it.text } == listOf("Eier", "Brot") }
        await("the row gone") { "Milch" !in texts(activity) }
        // Drag handles are the nodes whose text includes the handle symbol.
        val handles = nodes(activity).filter { "\u2261" in (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList()) }
        // The distance between the first two handles' centres is one row height, and dragging 1.2
        // rows moves past the next row. Rows Eier, Brot become Brot, Eier on the server.
        drag("\u2261", 0f, (handles[1].boundsInRoot.center.y - handles[0].boundsInRoot.center.y) * 1.2f)
        await("the move on the server") { call { api(id).getList() }.entries.map { it.text } == listOf("Brot", "Eier") }
    }
}
