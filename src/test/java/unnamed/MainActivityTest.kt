/*
 * Tests MainActivity's first screens under Robolectric: the settings form when nobody is signed
 * in, creating a list from the start screen after signIn, and the join dialog's error for text
 * that is no link. Each step waits with await until the expected labels show, and the result is
 * then checked in prefs or on screen.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : StubServerTest() {

    @Test
    fun settingsAreEnteredAndSavedThroughTheScreen() {
        // With no signIn, the activity opens on the settings screen.
        val activity = startActivity()
        await("the settings screen") { "Settings" in texts(activity) }
        type(activity, "Your name", "Anna")
        type(activity, "Server", url)
        click(activity, "Save")
        await("the start screen") { "New list" in texts(activity) && "Your name" !in texts(activity) }
        assertTrue(prefs.userName == "Anna" && prefs.storedApiUrl == url)
    }

    @Test
    fun creatingAListOnTheStartScreenOpensIt() {
        signIn()
        val activity = startActivity()
        await("the start screen") { "New list" in texts(activity) && "Join a list" in texts(activity) }
        click(activity, "New list")
        await("the create dialog") { "Add" in texts(activity) }
        type(activity, "List", "Woche")
        click(activity, "Add")
        // The new list becomes the current one, and the start screen's "New list" label is gone.
        await("the new list") { prefs.listCode != null && "Woche" in texts(activity) && "New list" !in texts(activity) }
        assertEquals("Woche", prefs.loadFollowedLists().currentList!!.name)
    }

    @Test
    fun joiningWithABadLinkShowsTheError() {
        signIn()
        val activity = startActivity()
        await("the start screen") { "Join a list" in texts(activity) }
        click(activity, "Join a list")
        await("the join dialog") { "Join" in texts(activity) }
        type(activity, "Link", "no link")
        click(activity, "Join")
        // The shown text must equal what describeError gives for InvalidLinkError.
        await("the error") { describeError(InvalidLinkError) in texts(activity) }
    }
}
