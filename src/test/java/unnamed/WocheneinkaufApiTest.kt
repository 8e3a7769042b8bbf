/*
 * Exercises WocheneinkaufApi against a stub list server started for each test instance: lists and
 * items, photos, bundles, server info, privacy text and long-poll events. It also covers how
 * failures map to exceptions and how runWithRetry retries. Every client goes into open, and
 * tearDown closes them all before stopping the server.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import listserver.StubListServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WocheneinkaufApiTest {
    private val server = StubListServer.start(0, 0, true)
    private val open = ArrayList<WocheneinkaufApi>()

    private fun api(token: String, url: String = server.httpUrl()) = WocheneinkaufApi(url, token).also { open += it }

    /**
     * Creates the list with an empty token and returns a client whose token is the new list's id.
     */
    private suspend fun newList(name: String, url: String = server.httpUrl()) = api(api("", url).createList(name).id, url)

    @After
    fun tearDown() {
        open.forEach { it.close() }
        server.stop()
    }

    @Test
    fun listAndItems() = runBlocking {
        val api = newList("Woche")
        val added = api.addItemWithId(-1, "Milch", "Anna")
        // A count of 0 means the entry was new.
        assertEquals(0, added.count)
        val milk = added.results.single().id
        // the same entry sent again (a retried request) creates nothing
        assertEquals(SyncedItem(-1, milk), api.addItemWithId(-1, "Milch", "Anna").results.single())
        val eggs = api.addItem("Eier", "Anna").results.single().id
        api.sendEntry(-3, "Brot", "Ben", "frisch")
        assertTrue(api.updateItem(milk, true).done)
        assertEquals("Eier (6)", api.updateItemFields(eggs, "Eier (6)", null).text)
        // A null anchor moves the item to the front, which is why "Eier (6)" comes first below.
        api.moveItem(eggs, null)
        assertEquals("Wocheneinkauf", api.renameList("Wocheneinkauf").title)
        var list = api.getList()
        assertEquals("Wocheneinkauf", list.title)
        assertEquals(listOf("Eier (6)", "Milch", "Brot"), list.entries.map { it.text })
        assertEquals("frisch", list.entries.last().note)
        // Only Milch was marked done, so one entry is cleared.
        assertEquals(1, api.clearDoneItems().count)
        // Taken from the list read before the clear, where Brot is still the last entry.
        val bread = list.entries.last().id
        api.deleteItem(bread)
        list = api.getList()
        assertEquals(listOf(eggs), list.entries.map { it.id })
        assertEquals("Anna", list.entries[0].author)
    }

    @Test
    fun photos() = runBlocking {
        val api = newList("Fotos")
        val bytes = byteArrayOf(1, 2, 3, 4)
        // Uploading makes a new item with the text and a photo; the result also puts the photo in
        // the list's members, as the assertion on members shows.
        val item = api.uploadPhoto(bytes, "Käse", "Anna", true).item
        val photo = item.photo!!
        assertEquals("Käse", item.text)
        // false asks for the full image, true for the thumbnail once one has been uploaded.
        assertArrayEquals(bytes, api.getImage(photo.name, false))
        api.uploadThumb(photo.id, byteArrayOf(9))
        assertArrayEquals(byteArrayOf(9), api.getImage(photo.name, true))
        assertEquals("Bergkäse", api.labelPhoto(photo.id, "Bergkäse").label)
        val list = api.getList()
        assertTrue(list.entries.single().photo!!.thumb)
        assertEquals(listOf("Bergkäse"), list.members.map { it.label })
        assertTrue(api.deletePhoto(photo.id).ok)
        // Deleting the photo removes it from members.
        assertTrue(api.getList().members.isEmpty())
    }

    @Test
    fun bundles() = runBlocking {
        val first = newList("Eins")
        // Two other lists, created without a token; the bundle must give back their ids in the
        // same order.
        val ids = listOf(api("").createList("Zwei").id, api("").createList("Drei").id)
        val code = first.createBundles(ids).single()
        assertEquals(ids, first.fetchBundle(code).lists)
    }

    @Test
    fun serverInfoWordsPrivacyAndEvents() = runBlocking {
        val id = api("").createList("Info").id
        val api = api(id)
        val info = api.getServerInfo()
        assertEquals(server.httpUrl(), info.apiUrl)
        // The info's words hash is the same value as the word list's version.
        assertEquals(api.getWords().version, info.wordsHash)
        assertNotNull(info.privacy?.hash)
        assertTrue(api.getPrivacy("de").startsWith("#"))
        val revision = api.getList().revision
        val other = api(id)
        // Started before the change: delay lets the poll send its request, the other client's add
        // raises the revision, and the poll returns a revision above the one it was given.
        val poll = async { api.fetchEvents(revision) }
        delay(200)
        other.addItem("Butter", "Ben")
        assertTrue(poll.await() > revision)
    }

    @Test
    fun errorPaths() = runBlocking {
        val api = newList("Fehler")
        // a server without the bundle endpoint
        val old = StubListServer.start(0, 0, false)
        try {
            val oldApi = newList("Alt", old.httpUrl())
            try {
                oldApi.createBundles(listOf("x"))
                fail()
            } catch (e: UnsupportedFeatureException) {
                assertEquals("bundles_unsupported", e.message)
            }
        } finally {
            old.stop()
        }
        // Updating an item id the list does not have gives CHANGED, and a missing image gives
        // UNAVAILABLE.
        assertEquals(ItemUpdateFailure.CHANGED, updateFailure { api.runWithRetry { api.updateItem(404, true) } })
        assertEquals(ItemUpdateFailure.UNAVAILABLE, updateFailure { api.runWithRetry { api.getImage("none.jpg", false) } })
        // another failure is retried once, and the second failure is passed on
        var calls = 0
        // The first call fails and the retry returns "ok".
        assertEquals("ok", api.runWithRetry { if (calls++ == 0) throw IOException("reset") else "ok" })
        calls = 0
        try {
            api.runWithRetry<Unit> { calls++; throw IOException("down") }
            fail()
        } catch (e: IOException) {
            assertEquals(2, calls)
        }
        calls = 0
        try {
            // Imported from java.util.concurrent, which is the class Kotlin's coroutine
            // CancellationException aliases on the JVM; it is passed on after a single call,
            // without a retry.
            api.runWithRetry<Unit> { calls++; throw CancellationException("gone") }
            fail()
        } catch (e: CancellationException) {
            assertEquals(1, calls)
        }
    }

    /**
     * null when block succeeds, the failure kind for an ItemUpdateException; any other exception
     * propagates.
     */
    private suspend fun updateFailure(block: suspend () -> Unit): ItemUpdateFailure? = try {
        block()
        null
    } catch (e: ItemUpdateException) {
        e.failure
    }
}
