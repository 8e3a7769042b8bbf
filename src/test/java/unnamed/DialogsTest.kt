/*
 * Drives MainActivity under Robolectric against the stub server of StubServerTest, using inherited
 * helpers to prepare sign-in, followed lists and prefs before each start. Each test alternates
 * clicks on labels with await calls that wait until a condition on the shown texts holds. The
 * tests then check the screen, the stored prefs or the server's own answer. Several tests read the
 * raw semantics tree to inspect styled text, link annotations or content descriptions that the
 * plain text list does not expose.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import app.wocheneinkauf.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The root screen's dialogs through MainActivity: privacy policy, certificate, share, link preview, leaving. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest : StubServerTest() {
    /** Opens the list screen's actions menu and clicks [label] in it. */
    private fun menuItem(activity: MainActivity, label: String) {
        // The ⋮ button opens the menu, and the item is clicked only once its label is among the
        // shown texts.
        click(activity, "\u22ee")
        await("the menu") { label in texts(activity) }
        click(activity, label)
    }

    @Test
    fun aNewPolicyShowsAndAcceptingItIsRemembered() {
        // There is no policyRead here, unlike the other tests, so the server's privacy policy
        // counts as new and its dialog appears.
        signIn()
        val activity = startActivity()
        await("the policy") { "Privacy policy" in texts(activity) && "No data is shared with third parties." in texts(activity) }
        // As markdown: the heading and the bullets without their markers, a bold span, a link.
        assertTrue(texts(activity).containsAll(listOf("Privacy", "\u2022", "Lists and photos are deleted when the server stops.")))
        // None of the raw markdown syntax survives: a heading marker, a list dash, bold stars or
        // link brackets would each leave one of these prefixes or substrings.
        assertTrue(texts(activity).none { it.startsWith("#") || it.startsWith("- ") || "**" in it || "](" in it })
        // Every AnnotatedString in the tree is collected, so that span styles and link annotations
        // can be checked.
        val shown = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text) ?: emptyList() }
        val bullet = shown.single { it.text.startsWith("Lists and photos") }
        // Only the span over "deleted" is bold, and taking the substring between the span's start
        // and end recovers that word.
        assertEquals(listOf("deleted"), bullet.spanStyles.filter { it.item.fontWeight == FontWeight.Bold }.map { bullet.text.substring(it.start, it.end) })
        val details = shown.single { it.text == "More details: privacy policy" }
        assertEquals(listOf("privacy policy" to "https://example.org/privacy"),
            details.getLinkAnnotations(0, details.length).map { details.text.substring(it.start, it.end) to (it.item as LinkAnnotation.Url).url })
        click(activity, "Understood")
        await("the closed dialog") { "Understood" !in texts(activity) }
        // Accepting stores the server's current policy hash under a key built from "privacy_hash:"
        // and the server url.
        assertEquals(call { api(null).getServerInfo() }.privacy!!.hash, prefs.prefs.getString("privacy_hash:$url", null))
        // A new view model reads that stored hash, and once server info has loaded there is still
        // no invite dialog, so the accepted policy is not shown again.
        val again = newViewModel()
        await("the server info") { again.stateFlow.value.serverInfo != null }
        assertEquals(null, again.stateFlow.value.inviteDialog)
    }

    @Test
    fun trustingTheCertificateLetsTheListLoad() {
        // The stub server's https address, for which the test expects a Trust prompt before the
        // list can load.
        val https = server.httpsUrl()
        signIn(https)
        policyRead(https)
        followNew("Sicher", "Milch", server = https)
        val activity = startActivity()
        // The host is the https url without its scheme and port, and it must appear somewhere in
        // the joined texts, so the prompt names the server.
        await("the certificate") { "Trust" in texts(activity) && https.removePrefix("https://").substringBefore(':') in texts(activity).joinToString() }
        click(activity, "Trust")
        await("the list") { "Milch" in texts(activity) && "Trust" !in texts(activity) }
    }

    @Test
    fun theShareDialogShowsTheLinkAndItsQrCodeAndCopiesTheCode() {
        val (activity, id) = startOn("Woche", "Milch")
        menuItem(activity, "Share list")
        // The share code is shown in dashed form, and the link is the server url, "#", then that
        // code.
        val code = LinkParser.formatWithDashes(id)
        await("the link") { "$url/#$code" in texts(activity) && code in texts(activity) }
        click(activity, "Copy")
        await("the copy") { "Copied" in texts(activity) }
        // The clipboard holds the dashed code alone, not the whole link.
        assertEquals(code, context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        click(activity, "QR code")
        // The QR image has no text, so it is found by its content description.
        await("the QR code") { nodes(activity).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("QR code") } }
        click(activity, "Close")
        await("the closed dialog") { "Copy" !in texts(activity) }
    }

    @Test
    fun theFollowedListsOfTheServerAreSharedAsOneBundleLink() {
        // A second followed list on the same server, which the bundle link must include.
        val other = followNew("Party")
        val (activity, id) = startOn("Woche", "Milch")
        menuItem(activity, "Share several lists")
        await("the bundle link") { texts(activity).any { it.startsWith("$url/#b") } }
        // parseLinkTarget takes the code from the shown "#b" link, and the server's bundle lists
        // the opened list first, then the other one.
        val code = LinkParser.parseLinkTarget(texts(activity).first { it.startsWith("$url/#b") })!!.code
        assertEquals(listOf(id, other), call { api(null).fetchBundle(code).lists })
    }

    @Test
    fun aListLinkShowsItsPreviewAndJoiningOpensTheList() {
        signIn()
        policyRead()
        val other = call { api(null).createList("Party").id }
        call { api(other).addItem("Chips", "Ben") }
        val link = "$url/#" + LinkParser.formatWithDashes(other)
        // The activity is started with an ACTION_VIEW intent carrying the link, as opening the
        // link from outside would.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        await("the preview") { "Join \"Party\"?" in texts(activity) && "Server: $url" in texts(activity) }
        click(activity, "Join")
        await("the list") { "Chips" in texts(activity) && "Join \"Party\"?" !in texts(activity) }
        // Joining makes the linked list the current list code in prefs.
        assertEquals(other, prefs.listCode)
    }

    @Test
    fun leavingTheOnlyListReturnsToTheStartScreen() {
        // Only one list is followed, so leaving it leaves none and the start screen returns.
        val (activity, _) = startOn("Woche", "Milch")
        menuItem(activity, "Leave")
        await("the question") { "Leave this list?" in texts(activity) }
        click(activity, "Leave")
        await("the start screen") { "New list" in texts(activity) && "Milch" !in texts(activity) }
        assertTrue(prefs.loadFollowedLists().lists.isEmpty())
    }
}
