/*
 * Tests ScreenViewModel without any UI, against the stub server; newViewModel, openList,
 * followNew, call and await come from StubServerTest. State is read from stateFlow, and
 * asynchronous work is awaited until a condition on it holds. The tests cover saving settings,
 * loading server info, loading a list and live sync, creating, joining, switching and leaving
 * lists, and changes shown at once and queued until the server answers, including the queue's
 * survival into a new view model. The last test covers the image cache.
 */
package unnamed

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenViewModelTest : StubServerTest() {
    @Test
    fun savingNameAndServerTakesTheServerThatAnswers() {
        val vm = newViewModel()
        // A new view model with no saved user starts on the settings screen.
        assertEquals(Screen.SETTINGS, vm.stateFlow.value.screen)
        var done = 0
        // A blank name is refused before anything starts, so the callback never runs.
        vm.joinGroup("  ", url.removePrefix("http://")) { done++ }
        assertEquals(0, done)
        // The server is given without its scheme, and the stored url is the stub's http address.
        vm.joinGroup("Anna", url.removePrefix("http://")) { done++ }
        await("the settings to be saved") { done == 1 }
        assertEquals(url, prefs.storedApiUrl)
        assertEquals("Anna", prefs.userName)
        assertEquals(Screen.START, vm.stateFlow.value.screen)
    }

    @Test
    fun serverInfoPrivacyTextAndWordListLoad() {
        signIn()
        val vm = newViewModel()
        await("server info, words and the privacy text") {
            val s = vm.stateFlow.value
            // Three loads must all finish: the server info, a non-empty recentLinks and the
            // privacy markdown in the invite dialog.
            s.serverInfo != null && s.recentLinks.isNotEmpty() && s.inviteDialog?.markdown != null
        }
        val state = vm.stateFlow.value
        // The dialog carries the policy hash from server info, and its markdown opens with a
        // heading.
        assertEquals(state.serverInfo!!.privacy!!.hash, state.inviteDialog!!.hash)
        assertTrue(state.inviteDialog!!.markdown!!.startsWith("# "))
        // The saved word list's version is the server's wordsHash.
        assertEquals(state.serverInfo!!.wordsHash, prefs.loadWord(url)!!.version)
    }

    @Test
    fun connectingLoadsTheListAndLiveSyncBringsOtherChanges() {
        val (vm, id) = openList("Woche", "Milch", "Eier")
        assertEquals(listOf("Milch", "Eier"), texts(vm))
        assertEquals(Screen.LIST, vm.stateFlow.value.screen)
        call { api(id).addItem("Butter", "Ben") }
        // An item added by another client appears without any call on the view model.
        await("the other client's item") { texts(vm) == listOf("Milch", "Eier", "Butter") }
    }

    @Test
    fun anUnknownListEndsSignedOut() {
        signIn()
        // A followed list whose code was never created on the stub server.
        prefs.saveFollowedLists(FollowedLists().add(FollowedList(ClassifierConfig(url, "0123456789abcdefghjkmnpqrs"), "Weg")))
        val vm = newViewModel()
        await("the signed-out state") { vm.stateFlow.value.isSignedOut }
        assertEquals(Screen.START, vm.stateFlow.value.screen)
        // The unknown list is removed from the followed lists, and the view model ends signed out
        // on the start screen.
        assertTrue(prefs.loadFollowedLists().lists.isEmpty())
    }

    @Test
    fun creatingAListOpensIt() {
        signIn()
        val vm = newViewModel()
        // The name's surrounding spaces are trimmed, so the title and the server's list are both
        // "Party".
        vm.createGroup("  Party ", url)
        await("the new list") { vm.stateFlow.value.screen == Screen.LIST && vm.stateFlow.value.title == "Party" }
        val id = vm.stateFlow.value.accountId!!
        assertEquals("Party", call { api(id).getList().title })
        // isSubmitting is false again once creation has finished.
        assertFalse(vm.stateFlow.value.isSubmitting)
    }

    @Test
    fun joiningByListLinkAndByInvite() {
        signIn()
        val vm = newViewModel()
        val first = call { api(null).createList("Eins").id }
        vm.joinLink("$url/#" + LinkParser.formatWithDashes(first), url)
        await("the linked list") { vm.stateFlow.value.accountId == first && vm.stateFlow.value.title == "Eins" }

        val second = call { api(null).createList("Zwei").id }
        val third = call { api(null).createList("Drei").id }
        // createBundles returns a single code covering both lists, and openLink receives it as a
        // "#b" fragment url.
        val code = call { api(second).createBundles(listOf(second, third)).single() }
        vm.openLink(LinkParser.buildFragmentUrl(url, code))
        await("the invited lists") { vm.stateFlow.value.accountId == second && vm.stateFlow.value.title == "Zwei" }
        // Every joined list is followed in join order, and the first list of the bundle becomes
        // current.
        assertEquals(listOf("Eins", "Zwei", "Drei"), prefs.loadFollowedLists().lists.map { it.name })

        vm.joinLink("no link", url)
        // An invalid link sets dialogError at once, without awaiting.
        assertEquals(InvalidLinkError, vm.stateFlow.value.dialogError)
    }

    @Test
    fun switchingListsAndLeavingOne() {
        val (vm, first) = openList("Eins", "Milch")
        val second = followNew("Zwei", "Brot")
        vm.setServer(url, second, "Zwei")
        await("the second list") { texts(vm) == listOf("Brot") }
        // After opening the second list, its cache file exists in the "lists" directory.
        val cache = AccountFileStore(File(context.filesDir, "lists")).fileFor(ClassifierConfig(url, second))
        assertTrue(cache.exists())
        // clearLocal leaves the current list, deletes its cache file, removes it from the followed
        // lists and falls back to the first list.
        vm.clearLocal()
        await("the first list again") { vm.stateFlow.value.accountId == first && texts(vm) == listOf("Milch") }
        assertFalse(cache.exists())
        assertEquals(listOf(first), prefs.loadFollowedLists().lists.map { it.identity.code })
    }

    @Test
    fun itemChangesShowAtOnceAndReachTheServer() {
        val (vm, id) = openList("Woche", "Milch", "Eier")
        val (milk, eggs) = vm.stateFlow.value.entries.map { it.id }
        // The text is trimmed to "Brot".
        vm.addEntry(" Brot ", null)
        vm.addItem(CheckChange(milk, milk, true))
        vm.addItem(EditChange(eggs, eggs, "Eier (10)", null))
        // MoveChange(eggs, null) puts Eier first, so Milch, Eier, Brot becomes Eier (10), Milch,
        // Brot.
        vm.addItem(MoveChange(eggs, null))
        // shown at once, before the server has them
        assertEquals(listOf("Eier (10)", "Milch", "Brot"), texts(vm))
        assertTrue(vm.stateFlow.value.entries.first { it.text == "Milch" }.done)
        assertTrue(vm.stateFlow.value.pendingCount > 0)
        // The await holds only once the queue is empty and every entry, including the locally
        // added Brot, has a positive id.
        await("the flush") { vm.stateFlow.value.pendingCount == 0 && vm.stateFlow.value.entries.all { it.id > 0 } }
        val bread = vm.stateFlow.value.entries.first { it.text == "Brot" }.id
        vm.addItem(DeleteItem(bread, bread))
        await("the delete") { vm.stateFlow.value.pendingCount == 0 && texts(vm).size == 2 }
        val list = call { api(id).getList() }
        assertEquals(listOf("Eier (10)", "Milch"), list.entries.map { it.text })
        // entries[1] is Milch, and it is still checked on the server.
        assertTrue(list.entries[1].done)
    }

    @Test
    fun queuedChangesSurviveANewViewModelWhileOfflineAndAreSentWhenTheServerAnswers() {
        // A relay stands between the app and the stub server and can be cut and reopened.
        val relay = Relay().open()
        val (vm, id) = openList("Woche", "Milch", server = relay.url)
        relay.cut()
        vm.addEntry("Käse", null)
        assertEquals(listOf("Milch", "Käse"), texts(vm))
        // With stores cleared, the new view model still shows Käse with one pending change, so the
        // queue survives from what the first view model saved.
        stores.forEach { it.clear() }
        val again = newViewModel()
        await("the cached list") { texts(again) == listOf("Milch", "Käse") }
        assertEquals(1, again.stateFlow.value.pendingCount)
        assertEquals(1, again.stateFlow.value.pendingIds.size)
        relay.open()
        // Once the relay reopens, the queued item reaches the server without any new call.
        await("the queued item on the server") { call { api(id).getList() }.entries.map { it.text } == listOf("Milch", "Käse") }
        await("nothing waiting") { again.stateFlow.value.pendingCount == 0 }
        relay.cut()
    }

    @Test
    fun aChangeToAnItemGoneElsewhereIsDropped() {
        val (vm, id) = openList("Woche", "Milch", "Eier")
        val milk = vm.stateFlow.value.entries.first().id
        call { api(id).deleteItem(milk) }
        vm.addItem(CheckChange(milk, milk, true))
        // The check on an item already deleted elsewhere is dropped: the queue empties and the
        // item disappears locally too.
        await("the dropped change") { vm.stateFlow.value.pendingCount == 0 && texts(vm) == listOf("Eier") }
    }

    @Test
    fun anImageLoadsOnceThenComesFromTheCache() {
        val (vm, id) = openList("Fotos")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val photo = call { api(id).uploadPhoto(png.toByteArray(), "Bild", "Anna", false).item.photo!! }
        // The first load fetches the image from the server.
        assertNotNull(call { vm.loadImage(photo.name, false) })
        server.stop()
        // With the server stopped, the same name still loads, so it comes from the cache, while an
        // unknown name gives null.
        assertNotNull(call { vm.loadImage(photo.name, false) })
        assertNull(call { vm.loadImage("other.jpg", false) })
    }
}
