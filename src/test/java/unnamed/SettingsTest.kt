/*
 * Checks that settings, followed lists, certificate pins, the stored word list and the list cache
 * survive being read back by a fresh WordListPrefs or AccountFileStore on the same application
 * context. It also checks that legacy keys are migrated and invalid followed lists dropped on
 * load. A third test checks that WocheneinkaufApi refuses the HTTPS server's self-signed
 * certificate until its fingerprint is stored. Each test writes through one instance, or straight
 * into the SharedPreferences or the cache file, and then asserts through a new one, so only what
 * was persisted can pass. CertPinning.provider is global state, so the certificate test puts it
 * back in a finally block.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlinx.coroutines.runBlocking
import listserver.StubListServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Two different 26-character list codes, so FollowedLists built from them never share an
     * identity even on the same server.
     */
    private val code = "0123456789abcdefghjkmnpqrs"
    private val other = "abcdefghjkmnpqrstvwxyz0123"

    @Test
    fun settingsAndFollowedListsSurviveANewStore() {
        val prefs = WordListPrefs(context)
        // Written straight into the SharedPreferences, with commit so the write is done before
        // anything reads it; api_url names the first list's server.
        prefs.prefs.edit().putString("user_name", "Anna").putString("api_url", "https://a.example").commit()
        val first = FollowedList(ClassifierConfig("https://a.example", code), "Woche")
        val second = FollowedList(ClassifierConfig("https://b.example", other), "Feier")
        prefs.saveFollowedLists(FollowedLists().add(first).add(second))
        // The assertions below expect the list added last, second, to be current: it gets the new
        // name, and its server and code come back as baseUrl and listCode.
        prefs.renameCurrentList("Party")
        prefs.prefs.edit().putString("cert:b.example", "AB:CD").commit()
        // A SavedWord tagged with the second server; loadWord must give it back for that URL only,
        // and null for the first server.
        prefs.prefs.edit().putString("words", FollowedLists.json.encodeToString(SavedWord.serializer(),
            SavedWord("v1", "https://b.example", listOf("milk")))).commit()

        // A new instance holds nothing in memory from the first one, so every assertion below
        // reads persisted data.
        val again = WordListPrefs(context)
        assertEquals(listOf(first, FollowedList(second.identity, "Party")), again.loadFollowedLists().lists)
        assertEquals("https://b.example", again.baseUrl)
        // storedApiUrl keeps the raw api_url (a.example), while baseUrl above follows the current
        // list (b.example).
        assertEquals("https://a.example", again.storedApiUrl)
        assertEquals(other, again.listCode)
        assertEquals("Anna", again.userName)
        assertEquals("AB:CD", again.pinnedCert("b.example"))
        assertEquals(listOf("milk"), again.loadWord("https://b.example")!!.words)
        assertNull(again.loadWord("https://a.example"))
    }

    @Test
    fun legacyKeysMigrateAndBadEntriesAreDropped() {
        val prefs = WordListPrefs(context)
        prefs.prefs.edit().putString("api_url", "https://a.example/").putString("list_code", "0123-4567-89AB-CDEF-GHJK-MNPQ-RS")
            .putString("list_name", "Alt").commit()
        assertEquals(FollowedLists(listOf(FollowedList(ClassifierConfig("https://a.example", code), "Alt")),
            ClassifierConfig("https://a.example", code)), prefs.loadFollowedLists())
        // Migration also removes the legacy list_code key, so it is not migrated a second time.
        assertNull(prefs.prefs.getString("list_code", null))

        // an invalid code and a duplicate identity are dropped; a current list no longer followed falls back to the first
        val good = FollowedList(ClassifierConfig("https://a.example", code), "Eins")
        prefs.saveFollowedLists(FollowedLists(listOf(good, FollowedList(ClassifierConfig("https://a.example", "kurz"), "Zwei"),
            FollowedList(ClassifierConfig("https://a.example/", code.uppercase()), "Drei")), ClassifierConfig("ftp://x", other)))
        // Read back through a new instance: only good remains, and it becomes current.
        assertEquals(FollowedLists(listOf(good), good.identity), WordListPrefs(context).loadFollowedLists())
    }

    @Test
    fun anUntrustedCertificateIsRefusedUntilItsFingerprintIsPinned() = runBlocking {
        // Ports 0 pick free ports; the HTTPS side serves a certificate made at start that nothing
        // trusts.
        val server = StubListServer.start(0, 0, true)
        val prefs = WordListPrefs(context)
        // Pins are looked up through this global provider; the finally block resets it so later
        // tests see no pins.
        CertPinning.provider = prefs::pinnedCert
        try {
            val refused = try {
                WocheneinkaufApi(server.httpsUrl(), "").use { it.getServerInfo() }
                // fail() throws an AssertionError, which is not an Exception, so it escapes the
                // catch below and fails the test; the null only gives the try block a type.
                fail()
                null
            } catch (e: Exception) {
                // The refusal may arrive wrapped in other exceptions, so the cause chain is
                // searched. first() throws if there is no UntrustedCertificateException in it,
                // which also fails the test.
                generateSequence(e as Throwable) { it.cause }.filterIsInstance<UntrustedCertificateException>().first().certificate
            }!!
            assertEquals("127.0.0.1", refused.host)
            // Pinning means storing the refused fingerprint under "cert:" plus the host.
            // pinnedCert reads that key, so the same HTTPS call now succeeds.
            prefs.prefs.edit().putString("cert:" + refused.host, refused.fingerprint).commit()
            val info = WocheneinkaufApi(server.httpsUrl(), "").use { it.getServerInfo() }
            // The server reports its own HTTPS base as apiUrl, which shows the call went through
            // TLS.
            assertEquals(server.httpsUrl(), info.apiUrl)
        } finally {
            CertPinning.provider = { null }
            server.stop()
        }
    }

    @Test
    fun theListCacheIsReadBackAsWritten() {
        val store = AccountFileStore(File(context.filesDir, "lists"))
        val key = ClassifierConfig("https://a.example", code)
        // With no file for the key, load gives an empty AccountCache instead of failing.
        assertEquals(AccountCache(), store.load(key))
        // One cached list with a photo, a library photo, and one pending change of each kind, so
        // every serialized subtype must round-trip.
        val cache = AccountCache(
            ListResponse("Woche", listOf(Item(1, "Milch", PhotoRef(7, 1, "p1.jpg", true), author = "Anna")), listOf(LibraryPhoto(1, "p1.jpg", "Milch")), 4),
            99L, listOf(NewEntry(-1, "Brot", null, false), EditChange(1, 1, "Milch", null), CheckChange(1, 1, true),
                MoveChange(1, null), DeleteItem(1, 1)), -2L
        )
        // The file is written here directly rather than through the store, so its directory has to
        // exist first.
        store.dir.mkdirs()
        // Written with the store's own Json and file name, so load must decode exactly this
        // format.
        store.fileFor(key).writeText(store.json.encodeToString(AccountCache.serializer(), cache))
        assertEquals(cache, store.load(key))
        // A different server with the same code maps to another file, so nothing is found.
        assertEquals(AccountCache(), store.load(ClassifierConfig("https://b.example", code)))
    }

    /**
     * Closes the api after block, also when block throws, so its connections are closed before the
     * test ends.
     */
    private inline fun <T> WocheneinkaufApi.use(block: (WocheneinkaufApi) -> T): T = try { block(this) } finally { close() }
}
