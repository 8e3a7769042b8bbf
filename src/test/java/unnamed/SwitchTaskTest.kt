/*
 * Tests ScreenViewModel's dialog handlers without any UI. Each test brings the view model into a
 * dialog's state through signIn, openList and view-model calls, and waits for that state with
 * await. It then runs the handler for one kind through task(vm, "handler", kind). Afterwards it
 * checks the view model's state, the stored settings or the stub server.
 */
package unnamed

import listserver.StubListServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dialogs' handlers, as the screens hand them on: SwitchTask kinds 4 to 17 on the view model. */
@RunWith(RobolectricTestRunner::class)
class SwitchTaskTest : StubServerTest() {
    private fun click(vm: ScreenViewModel, kind: Int) {
        // The kind is passed as a Byte, and the returned function is invoked at once.
        task(vm, "handler", kind.toByte())()
    }

    @Test
    fun acceptingThePrivacyPolicyIsRememberedForTheServer() {
        // Signed in without policyRead, so the view model has to show the server's policy in
        // inviteDialog.
        signIn()
        val vm = newViewModel()
        await("the privacy text") { vm.stateFlow.value.inviteDialog?.markdown != null }
        val hash = vm.stateFlow.value.inviteDialog!!.hash
        click(vm, 5)
        assertNull(vm.stateFlow.value.inviteDialog)
        // Accepting stores the shown policy's hash under the server's URL.
        assertEquals(hash, prefs.prefs.getString("privacy_hash:$url", null))
        // The next view model reads the word list that this one stores; stored after it started, it would be seen as current and not loaded.
        await("the word list") { vm.stateFlow.value.recentLinks.isNotEmpty() }

        val again = newViewModel()
        await("server info") { again.stateFlow.value.serverInfo != null && again.stateFlow.value.recentLinks.isNotEmpty() }
        assertNull(again.stateFlow.value.inviteDialog)
        // A stored hash that no longer matches the server's makes the next view model show the
        // policy again.
        prefs.prefs.edit().putString("privacy_hash:$url", "an older policy").commit()
        val changed = newViewModel()
        await("the changed policy") { changed.stateFlow.value.inviteDialog?.markdown != null }
    }

    @Test
    fun retryAfterAnError() {
        val (vm, _) = openList("Woche", "Milch")
        // The port is kept, so that the new server can be started where vm and url still point.
        val port = url.substringAfterLast(':').toInt()
        server.stop()
        vm.addEntry("Brot", null)
        vm.createInvite()
        vm.retryConnection()
        // With the server down, loading, the queued "Brot" and the invite all fail; both the load
        // error and the invite dialog's error must appear.
        await("the errors") { vm.stateFlow.value.loadError != null && vm.stateFlow.value.inviteDialog?.error != null }
        server = StubListServer.start(port, 0, true)
        click(vm, 4)
        // Once kind 4 has run, the list loads again and "Brot", queued while offline, has been
        // sent, leaving nothing pending.
        await("the list again") { vm.stateFlow.value.loadError == null && vm.stateFlow.value.pendingCount == 0 }
        click(vm, 6)
        await("the privacy text") { vm.stateFlow.value.inviteDialog?.markdown != null }
    }

    @Test
    fun dismissingPreviewsAndOpeningAPreviewedList() {
        val (vm, first) = openList("Eins")
        val second = call { api(null).createList("Zwei").id }
        // A link whose fragment is a list id opens a preview named after that list.
        vm.openLink("$url/#$second")
        await("the preview") { vm.stateFlow.value.accountLink?.name == "Zwei" }
        click(vm, 9)
        assertNull(vm.stateFlow.value.accountLink)

        val code = call { api(second).createBundles(listOf(second)).single() }
        vm.openLink(LinkParser.buildFragmentUrl(url, code))
        // No await is needed: the bundle link sets invite before openLink returns.
        assertNotNull(vm.stateFlow.value.invite)
        click(vm, 7)
        assertNull(vm.stateFlow.value.invite)
        // Dismissing with kind 7 leaves the current list unchanged.
        assertEquals(first, vm.stateFlow.value.accountId)

        // The same preview, this time from the app's own URL scheme with the server in the api
        // query parameter.
        vm.openLink("wocheneinkauf://join?api=$url#$second")
        await("the preview") { vm.stateFlow.value.accountLink?.name == "Zwei" }
        click(vm, 8)
        await("the previewed list") { vm.stateFlow.value.accountId == second && vm.stateFlow.value.title == "Zwei" }
    }

    @Test
    fun closingTheShareDialogAndOtherDialogs() {
        val (vm, first) = openList("Eins")
        // The same list id twice; the dialog still has to get a link.
        vm.showShare(ShareDialog(listOf(first, first)))
        await("the bundle link") { vm.stateFlow.value.shareDialog?.link != null }
        click(vm, 10)
        assertNull(vm.stateFlow.value.shareDialog)
        // Closing the share dialog also empties shareLinkCache.
        assertTrue(vm.shareLinkCache.isEmpty())

        vm.joinLink("no link", url)
        assertEquals(InvalidLinkError, vm.stateFlow.value.dialogError)
        click(vm, 13)
        assertNull(vm.stateFlow.value.dialogError)
    }

    @Test
    fun trustingAndRejectingACertificate() {
        // The HTTPS URL serves a certificate that nothing trusts, so the view model prompts.
        signIn(server.httpsUrl())
        val vm = newViewModel()
        await("the certificate prompt") { vm.stateFlow.value.certificatePrompt != null }
        val prompt = vm.stateFlow.value.certificatePrompt!!
        click(vm, 12)
        assertNull(vm.stateFlow.value.certificatePrompt)
        // After a rejection, a refresh must fail without prompting again. The sleep and the single
        // looper pass give it time to run before the check.
        vm.refreshData()
        Thread.sleep(500)
        await("the refused refresh") { true }
        assertNull(vm.stateFlow.value.certificatePrompt)

        // Creating an invite brings the prompt back even after the rejection.
        vm.createInvite()
        await("the forced prompt") { vm.stateFlow.value.certificatePrompt != null }
        // Kind 11 pins the prompt's fingerprint under its host, after which the policy loads over
        // HTTPS.
        click(vm, 11)
        assertEquals(prompt.fingerprint, prefs.pinnedCert(prompt.host))
        await("the privacy text over HTTPS") { vm.stateFlow.value.inviteDialog?.markdown != null }
        assertNull(vm.stateFlow.value.certificatePrompt)
    }

    @Test
    fun removingTheCheckedItems() {
        val (vm, id) = openList("Woche", "Milch", "Eier", "Brot")
        // The ids in list order: Milch, Eier, Brot.
        val (milk, _, bread) = vm.stateFlow.value.entries.map { it.id }
        vm.addItem(CheckChange(milk, milk, true))
        vm.addItem(CheckChange(bread, bread, true))
        await("the checks") { vm.stateFlow.value.pendingCount == 0 && vm.stateFlow.value.entries.count { it.done } == 2 }
        // Drains earlier events, so the next one received must come from kind 16.
        while (vm.events.tryReceive().isSuccess) Unit
        click(vm, 16)
        // Checked before any await: the checked entries leave the local list at once.
        assertEquals(listOf("Eier"), vm.stateFlow.value.entries.map { it.text })
        // The event reports the two removed entries.
        assertEquals(Count(2), vm.events.tryReceive().getOrNull()?.kind)
        await("the deletes") { vm.stateFlow.value.pendingCount == 0 }
        // The server's copy must match once no deletes are pending.
        assertEquals(listOf("Eier"), call { api(id).getList().entries.map { it.text } })
        assertFalse(vm.stateFlow.value.isWaiting)
    }
}
