/*
 * Holds the view model's background work as small callable objects. Some are suspend functions
 * over a session or a coroutine scope, and some are plain retry callbacks that call back into the
 * view model. Before writing through stateFlow.update, each long task checks that its result still
 * matters. It compares its captured session, dialog id or version with the view model's current
 * one. Failures other than cancellation go through handleError with a retry lambda and end up as
 * an AppError in the state or as an event. CancellationException is always rethrown, so cancelling
 * stops a task instead of showing an error.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// The view model's tasks: each is one coroutine body that ScreenViewModel launches or runs.

/** Asks a server for its info, to see that it answers. */
class ProbeServer : suspend (WocheneinkaufApi) -> Unit {
    override suspend fun invoke(session: WocheneinkaufApi) {
        // Only success matters here. The answer is dropped and any failure propagates to the
        // caller.
        session.getServerInfo()
    }
}

class FetchServerInfo : suspend (WocheneinkaufApi) -> ServerInfo {
    override suspend fun invoke(session: WocheneinkaufApi): ServerInfo = session.getServerInfo()
}

class FetchSnapshot : suspend (WocheneinkaufApi) -> ListResponse {
    override suspend fun invoke(session: WocheneinkaufApi): ListResponse = session.getList()
}

/**
 * Passes true as decode's second argument, while DecodeImage passes false. Both return null when
 * decode gives nothing.
 */
class DecodeCachedImage(val bytes: ByteArray) : suspend (CoroutineScope) -> DecodedImage? {
    override suspend fun invoke(scope: CoroutineScope): DecodedImage? = DecodedImage.decode(bytes, true)
}

class DecodeImage(val bytes: ByteArray) : suspend (CoroutineScope) -> DecodedImage? {
    override suspend fun invoke(scope: CoroutineScope): DecodedImage? = DecodedImage.decode(bytes, false)
}

/**
 * These retry objects capture their arguments so that handleError can run the same view-model call
 * again later.
 */
class RetryLoad(val vm: ScreenViewModel) : () -> Unit {
    override fun invoke() = vm.retryConnection()
}

class RetryCreate(val vm: ScreenViewModel, val name: String, val servers: String) : () -> Unit {
    override fun invoke() = vm.createGroup(name, servers)
}

class RetryJoinLink(val vm: ScreenViewModel, val link: String, val server: String) : () -> Unit {
    override fun invoke() = vm.joinLink(link, server)
}

/** Opens the list of a new session: loads it, sends what is queued and starts the live sync. */
class ConnectTask(val session: WocheneinkaufApi, val vm: ScreenViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.loadSnapshot()
        // If the session was replaced while the snapshot loaded, this task is stale and stops
        // before touching the new session's flags.
        if (session != vm.session) return
        vm.stateFlow.update { it.copy(isLoading = false) }
        vm.ensureLoading()
        // The reconnect gets the revision that the snapshot load just put into the state.
        vm.scheduleReconnect(session, vm.stateFlow.value.revision)
    }
}

/** Loads the list now instead of waiting for the live sync, then starts it again. */
class ReconnectNowTask(val vm: ScreenViewModel, val version: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = vm.session ?: return
        // isReloading is cleared before the staleness check, so a result that is then dropped
        // still ends the indicator.
        vm.stateFlow.update { it.copy(isReloading = true) }
        vm.loadSnapshot()
        vm.stateFlow.update { it.copy(isReloading = false) }
        // The task goes on only if no reset changed the version and the session is still the one
        // captured at the start.
        if (!vm.isLatestVersion(version) || session != vm.session) return
        vm.ensureLoading()
        vm.scheduleReconnect(session, vm.stateFlow.value.revision)
    }
}

/** Saves the name with the first of several servers that answers. */
class JoinTask(
    val values: List<String>,
    val vm: ScreenViewModel,
    val name: String,
    val onDone: () -> Unit,
    val userName: String,
    val servers: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A failure of pickServer or saveCredentials lands in the catch below with a retry.
            val server = vm.pickServer(servers)
            // isJoining is cleared before the save. onDone runs only after saveCredentials
            // returns.
            vm.stateFlow.update { it.copy(isJoining = false) }
            vm.saveCredentials(name, server)
            onDone()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The retry calls joinGroup with userName and the full server text, not with the
            // picked server, so every server is tried again.
            val error = vm.handleError(e, false) { vm.joinGroup(userName, servers, onDone) }
            vm.stateFlow.update { it.copy(isJoining = false, joinError = error) }
        }
    }
}

/**
 * Runs a dialog's [task] and ends the dialog's busy state; a failure is shown in the dialog with
 * [retry]. A task that [ScreenViewModel.closeDialog] replaced (another [id]) leaves the state alone.
 */
class DialogTask(
    val task: suspend () -> Unit,
    val id: Long,
    val vm: ScreenViewModel,
    val version: Long,
    val retry: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            task()
            // On success only the dialog id is checked. The version check applies to failures, so
            // a finished task clears the busy flags even after a version change.
            if (vm.generation == id) {
                vm.stateFlow.update { it.copy(isSubmitting = false, isDialogLoading = false) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure is shown only if the dialog is still this one and no reset changed the
            // version. Otherwise it is dropped silently.
            if (vm.generation == id && vm.isLatestVersion(version)) {
                val error = vm.handleError(e, false, retry)
                vm.stateFlow.update { it.copy(isSubmitting = false, isDialogLoading = false, dialogError = error) }
            }
        }
    }
}

/** Creates a list named [name] on the first of [servers] that answers, and opens it. */
class CreateTask(val vm: ScreenViewModel, val servers: String, val name: String) : suspend () -> Unit {
    override suspend fun invoke() {
        val server = vm.pickServer(servers)
        // The list is created through a session that has no list id. The returned id and title
        // then become the current list.
        val created = vm.withSession(server, null) { it.createList(name) }
        vm.setServer(server, created.id, created.title)
    }
}

/** Joins the list a link names; a bare code is looked for on [server]. */
class JoinLinkTask(val link: RequestParams, val vm: ScreenViewModel, val server: String) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only a code link without a server goes through pickServer, which tries the server text
        // in order. Any other link keeps its own server.
        val target = if (link is CodeLink && link.server == null) CodeLink(vm.pickServer(server), link.code) else link
        val (address, snapshot) = vm.resolveAccountLink(target)
        // The code comes from the original link, which is the same code the rebuilt CodeLink
        // carries.
        vm.setServer(address, link.code, snapshot.title)
    }
}

/** Loads the preview of an opened list link: its server and title. */
class OpenAccountLinkTask(
    val vm: ScreenViewModel,
    val link: RequestParams,
    val version: Long,
    val input: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both outcomes become an AccountLinkLoading. The preview shows either the server and
        // title, or the error with a retry that opens the same input again.
        val preview = try {
            val (address, snapshot) = vm.resolveAccountLink(link)
            AccountLinkLoading(link.code, address, snapshot.title, null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AccountLinkLoading(link.code, null, null, vm.handleError(e, false) { vm.openLink(input) })
        }
        if (vm.isLatestVersion(version)) {
            // The preview is written only if it still shows the same list id, so a link opened in
            // the meantime keeps its own preview.
            vm.stateFlow.update { if (it.accountLink?.id == link.code) it.copy(accountLink = preview) else it }
        }
    }
}

/** Joins every list of an invite (a bundle link) and opens the first. */
class OpenInviteTask(
    val invite: LinkTarget,
    val vm: ScreenViewModel,
    val server: String,
    val version: Long,
    val link: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kept outside the try so that the error state can still name the server once it was
        // resolved.
        var address: String? = null
        try {
            // The server is the invite's API address if it has one, otherwise the resolved web
            // address, otherwise the given server.
            val target = invite.api ?: invite.web?.let { vm.resolveHost(it) } ?: server
            address = target
            val ids = vm.withSession(target, null) { it.fetchBundle(invite.code) }.lists
            // The list ids are shown first, before any titles are fetched.
            vm.stateFlow.update { it.copy(invite = InviteLoading(target, ids, null)) }
            // Titles are fetched one request per list, in order. One failing list sends the whole
            // invite to the catch, and nothing is saved.
            val lists = ids.map { id -> FollowedList(ClassifierConfig(target, id), vm.withSession(target, id, FetchSnapshot()).title) }
            // A stale version or an empty invite changes nothing. Followed lists are saved only
            // after every title has arrived.
            if (!vm.isLatestVersion(version) || lists.isEmpty()) return
            val followed = vm.settings.loadFollowedLists()
            // Each new list is folded into the stored followed lists with add, and the result is
            // saved once.
            vm.settings.saveFollowedLists(lists.fold(followed) { all, list -> all.add(list) })
            // The first list of the invite becomes the open one.
            vm.setServer(target, lists[0].identity.code, lists[0].name)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (vm.isLatestVersion(version)) {
                val error = vm.handleError(e, false) { vm.openInvite(link, server) }
                vm.stateFlow.update { it.copy(invite = InviteLoading(address, null, error)) }
            }
        }
    }
}

/** Loads the privacy policy (markdown) in the person's language into the open dialog. */
class LoadInviteTask(val vm: ScreenViewModel, val server: String, val version: Long, val code: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (markdown, error) = try {
            // The device's language code, such as "de", chooses the policy's language.
            vm.withSession(server, null) { it.getPrivacy(Locale.getDefault().language) } to null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null to vm.handleError(e, true) { vm.retryInvite() }
        }
        if (vm.isLatestVersion(version)) {
            vm.stateFlow.update { s ->
                val dialog = s.inviteDialog
                // The dialog is updated only while it still belongs to the same code.
                if (dialog?.hash == code) s.copy(inviteDialog = PrivacyState.copy(dialog, markdown, error, 0x20)) else s
            }
        }
    }
}

/** Makes the link for several lists (a bundle); a server without bundles gives its error. */
class ShareLinkTask(
    val vm: ScreenViewModel,
    val serverUrl: String,
    val version: Long,
    val base: String,
    val servers: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var link: String? = null
        var error: AppError? = null
        try {
            // The first list's code picks the session, and createBundles gets all the lists. If
            // the result is empty, first() throws NoSuchElementException, which the catch turns
            // into the dialog's error.
            val code = vm.withSession(serverUrl, servers[0]) { it.createBundles(servers) }.first()
            link = LinkParser.buildFragmentUrl(base, code)
            // The link is cached under the list of codes before the staleness check, so the cache
            // is filled even when this result is dropped.
            vm.shareLinkCache[servers] = link
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = vm.handleError(e, false) { vm.stateFlow.value.shareDialog?.let { vm.showShare(it) } }
        }
        if (vm.isLatestVersion(version)) {
            vm.stateFlow.update { s ->
                val dialog = s.shareDialog
                // Only a share dialog for the same lists is updated. Exactly one of link and error
                // is set, and the other becomes null.
                if (dialog?.servers == servers) s.copy(shareDialog = dialog.copy(link = link, error = error)) else s
            }
        }
    }
}

/** Copies [entry] to the followed list [account] on the same server, as [text] if given. */
class SwitchAccountTask(
    val session: WocheneinkaufApi,
    val entry: Item,
    val account: FollowedList,
    val text: String?,
    val flag: Boolean?,
    val requestId: String,
    val vm: ScreenViewModel,
    val extra: String?,
    val payload: Payload
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null or blank text keeps the item's own text. Otherwise the trimmed text replaces
            // it, so "  Milk " becomes "Milk".
            val item = if (text.isNullOrBlank()) entry else entry.copy(text = text.trim())
            // extra is sent when it is given. Otherwise the text is sent as typed, untrimmed.
            TransferItemContinuation(session, item, account.identity.code, requestId, extra ?: text, flag).invoke()
            // If the session switched during the transfer, the result is dropped: the new list's
            // flags are not touched and payload is not called.
            if (session != vm.session) return
            vm.stateFlow.update { it.copy(isSwitchingAccount = false, accountError = null) }
            payload()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (session != vm.session) return
            val error = vm.handleError(e, false) { vm.switchAccount(entry, account, text, flag, extra, payload) }
            vm.stateFlow.update { it.copy(isSwitchingAccount = false, accountError = AccountError(AccountErrorReason.FAILED, error)) }
        }
    }
}

/**
 * Runs an action on the server and loads the list again; while it runs with [flag] set, list loads
 * keep the items on screen. A failure is told as an event.
 */
class ActionTask(
    val block: suspend (WocheneinkaufApi) -> Unit,
    val session: WocheneinkaufApi,
    val vm: ScreenViewModel,
    val action: EntryAction,
    val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // While the action runs, closed holds flag. It is cleared before this task's own reload,
        // so that reload is not treated as one made during the action.
        vm.closed = flag
        try {
            block(session)
            vm.closed = false
            vm.loadSnapshot()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The retry reruns the same block through runAction. The failure is sent as an event
            // on this session rather than stored in the state.
            val error = vm.handleError(e, false) { vm.runAction(action, flag, block) }
            vm.sendEvent(ActionFailedEvent(action, error), session)
        } finally {
            // The finally block also resets closed on failure and cancellation, so loads after a
            // failed action no longer keep the old items.
            vm.closed = false
        }
    }
}
