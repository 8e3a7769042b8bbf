/*
 * Holds the state of a shared list screen: it follows one account on one server through a
 * long-lived API session, keeps a queue of local changes that merges into the last server
 * snapshot, and saves both to a per-account file. Everything the screen shows goes through one
 * MutableStateFlow of ScreenState, and one-shot notices go through a buffered event channel. Work
 * runs on a replaceable child scope; reset cancels it and bumps a version counter. Async results
 * are kept only if their captured session is still current or their captured generation still
 * passes isLatestVersion. Switching accounts means reset first, then refreshData and
 * syncFromServer.
 */
package unnamed

import android.util.LruCache
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Only the preference store and the per-account file store come from outside; sessions, caches and
 * jobs are all created here.
 */
class ScreenViewModel(
    @JvmField internal val settings: WordListPrefs,
    private val fileStore: AccountFileStore
) : ViewModel() {
    /**
     * Builds a fresh API object for a server and an optional account id; used both for the
     * long-lived session and for the short calls in withSession.
     */
    private val factory: (String, String?) -> WocheneinkaufApi = { server, accountId -> WocheneinkaufApi(server, accountId) }
    /**
     * Bumped once at construction and once per reset; its value is copied into state.generation,
     * so anything started before a reset fails isLatestVersion afterwards.
     */
    private val versionHolder = VersionCounter()

    /**
     * Replaced on every reset so that cancelling it stops account-bound work while viewModelScope
     * lives on.
     */
    internal var scope: CoroutineScope

    /**
     * Assigned in the first init block, which runs before the field initializers declared below
     * it, so stateFlow at its declaration already sees this flow.
     */
    private val state: MutableStateFlow<ScreenState>

    init {
        settings.loadFollowedLists()
        // Bumped before it is read so that the initial state carries the same value
        // isLatestVersion will compare against.
        versionHolder.value += 1
        val version = versionHolder.value
        scope = newScope()
        val screen = screenFor(settings.userName, settings.baseUrl, settings.listCode)
        val accounts = settings.loadFollowedLists().lists
        val apiUrl = settings.storedApiUrl
        val serverUrl = settings.baseUrl
        val userName = settings.userName
        val accountId = settings.listCode
        val accountName = settings.loadFollowedLists().currentList?.name ?: ""
        val recent = settings.loadWord(settings.baseUrl)?.words ?: emptyList()
        val prefs = settings.prefs
        // A missing theme preference, or a stored name that matches no ThemeMode entry, falls back
        // to SYSTEM.
        val theme = ThemeMode.entries.firstOrNull { it.name == prefs.getString("theme", null) } ?: ThemeMode.SYSTEM
        // Dynamic colors are on until the user has stored a value.
        val dynamicColors = prefs.getBoolean("dynamic_colors", true)
        val appearance = Appearance(theme, dynamicColors)
        // Positional constructor: the order of these bare nulls, falses and empties must match
        // ScreenState's parameter order exactly.
        state = MutableStateFlow(
            ScreenState(
                screen, accounts, version, apiUrl, false, false, null, null, serverUrl, userName, accountId,
                accountName, false, false, null, emptyList(), emptyList(), 0L, null, false, null, false, null,
                null, recent, false, null, null, null, null, false, emptySet(), 0, null, emptySet(), appearance
            )
        )
    }

    /**
     * The same flow object as state, so writes through this field change what the screen sees.
     */
    @JvmField val stateFlow: MutableStateFlow<ScreenState> = state
    /**
     * trySend fails only when the buffer is full, and receiveAsFlow hands each event to a single
     * collector, not to all of them.
     */
    internal val events = Channel<ScreenEvent>(Channel.BUFFERED)
    val eventFlow: Flow<ScreenEvent> = events.receiveAsFlow()

    // share links already built for a list of servers
    @JvmField internal val shareLinkCache = LinkedHashMap<List<String>, String>()
    /**
     * Certificate fingerprints for which handleError does not prompt again unless the caller
     * forces it.
     */
    @JvmField internal val failedHosts: MutableSet<String> = LinkedHashSet()

    // guarded by mutex
    private val mutex = Mutex()
    /**
     * Queue of local changes not yet sent; always replaced as a whole list and written to the
     * account file by fileRecord after each change.
     */
    @JvmField internal var items: List<PendingItem> = emptyList()
    /**
     * Counts down from -1, so new local entries get ids -1, -2, -3 and so on; the counter is saved
     * in the account file and restored with it.
     */
    private var nextId: Long = -1L
    /**
     * Other followed accounts whose saved file still holds unsent items, worked out in
     * syncFromServer.
     */
    private var savedKeys: Set<ClassifierConfig> = emptySet()
    private val history = ArrayList<Any>()

    /**
     * Both caches are lazy so that none is built before the first image request; reset checks
     * isInitialized so it does not build them only to empty them.
     */
    private val memoryCache: Lazy<ImageBytesCache> = lazy { ImageBytesCache() }
    private val bitmapCache: Lazy<LruCache<String, DecodedImage>> = lazy { DecodedImageCache() }

    /**
     * Wall-clock milliseconds of the last successful snapshot; saved with the cache and shown as
     * syncedAt only while waiting to retry.
     */
    private var syncTime = 0L
    @JvmField internal var loadJob: Job? = null
    /**
     * When true, updateState keeps the entries already shown instead of the merged ones; reset
     * clears it.
     */
    internal var closed = false
    /**
     * Long-lived session for the current account; async code compares its captured session with
     * this one and drops results from a session that has since been replaced.
     */
    @JvmField internal var session: WocheneinkaufApi? = null
    private var connectJob: Job? = null
    private var refreshJob: Job? = null
    @JvmField internal var searchJob: Job? = null
    @JvmField internal var pageJob: Job? = null
    @JvmField internal var fetchJob: Job? = null
    private var joinJob: Job? = null
    private var dialogJob: Job? = null
    /**
     * Dialog counter, separate from state.generation: closeDialog and launchTask each bump it, and
     * every launchTask hands its new value to DialogTask.
     */
    internal var generation = 0L
    /**
     * While true, scheduleReconnect cancels any running poll and starts no new one.
     */
    internal var reconnectPaused = false
    @JvmField internal var retryAction: (() -> Unit)? = null
    /**
     * Account whose cached data is loaded in memory; while null, fileRecord saves nothing and
     * addItem ignores input.
     */
    private var currentServer: ClassifierConfig? = null
    /**
     * Last server snapshot, the base that pending items are merged onto in updateState.
     */
    @JvmField internal var loadedData: ListResponse? = null

    init {
        // A method reference rather than a value, so the pinned certificate is read from settings
        // each time the provider is asked.
        CertPinning.provider = settings::pinnedCert
        // Server details are fetched only once both a user name and a server are set; without them
        // the screen stays on SETTINGS.
        if (!settings.userName.isBlank() && !settings.baseUrl.isBlank()) {
            refreshData()
        }
        // A connection is opened only when an account is selected.
        if (settings.listCode != null) {
            syncFromServer()
        }
    }

    /**
     * The SupervisorJob has viewModelScope's job as parent, so clearing the ViewModel cancels this
     * scope too, while one failing child does not cancel its siblings. Adding it to the context
     * replaces the inherited Job element.
     */
    fun newScope(): CoroutineScope {
        val context = viewModelScope.coroutineContext
        val parent = viewModelScope.coroutineContext[Job]
        return CoroutineScope(context + SupervisorJob(parent))
    }

    /**
     * Returns false when the link is not an invite, so callers can try other link formats; on
     * true, earlier link lookups are cancelled and the loading state is shown before the task
     * starts with the current generation.
     */
    fun openInvite(link: String, server: String): Boolean {
        val invite = LinkParser.parseLinkTarget(link) ?: return false
        fetchJob?.cancel()
        searchJob?.cancel()
        state.update {
            it.copy(
                linkError = null,
                dialogError = null,
                accountLink = null,
                invite = InviteLoading(null, null, null)
            )
        }
        val version = state.value.generation
        fetchJob = scope.launch(block = OpenInviteTask(invite, this, server, version, link))
        return true
    }

    /**
     * Tries the link as an invite first, then as an account link; a link that parses as neither
     * only emits InvalidLinkEvent.
     */
    fun openLink(link: String) {
        if (!openInvite(link, settings.baseUrl)) {
            val parsed = LinkParser.parseLinkResult(link)
            if (parsed == null) {
                events.trySend(ScreenEvent(InvalidLinkEvent))
                return
            }
            // already showing this account
            if (parsed is CodeLink && parsed.code == settings.listCode &&
                (parsed.server ?: settings.baseUrl) == settings.baseUrl
            ) {
                return
            }
            fetchJob?.cancel()
            searchJob?.cancel()
            state.update {
                it.copy(
                    accountLink = AccountLinkLoading(parsed.code, null, null, null),
                    invite = null
                )
            }
            val version = state.value.generation
            searchJob = scope.launch(block = OpenAccountLinkTask(this, parsed, version, link))
        }
    }

    /**
     * sameServer is read before reset. Reset comes before anything else so old jobs and the old
     * session are gone before this account is added to the followed lists, the state is rebuilt,
     * and refreshData and syncFromServer start again. Recent links and server info are kept only
     * when the server is unchanged.
     */
    fun setServer(server: String, accountId: String, name: String) {
        val sameServer = server == state.value.serverUrl
        reset()
        settings.saveFollowedLists(
            settings.loadFollowedLists().add(FollowedList(ClassifierConfig(server, accountId), name))
        )
        // The first server chosen becomes the stored API URL only if none is stored yet.
        if (settings.storedApiUrl.isBlank()) {
            settings.prefs.edit { putString("api_url", server) }
        }
        state.update { old ->
            val recent = if (!sameServer) {
                settings.loadWord(server)?.words ?: emptyList()
            } else {
                old.recentLinks
            }
            old.copy(
                screen = screenFor(settings.userName, server, accountId),
                accounts = settings.loadFollowedLists().lists,
                apiUrl = settings.storedApiUrl,
                isSubmitting = false,
                linkError = null,
                serverUrl = server,
                accountId = accountId,
                title = name,
                isLoading = false,
                isReloading = false,
                loadError = null,
                entries = emptyList(),
                members = emptyList(),
                revision = 0L,
                serverInfo = if (sameServer) old.serverInfo else null,
                isDialogLoading = false,
                dialogError = null,
                recentLinks = recent,
                isSignedOut = false,
                accountLink = null,
                inviteDialog = null
            )
        }
        refreshData()
        syncFromServer()
    }

    /**
     * Shows the invite dialog at once and loads its details in the background, tagged with the
     * current server and generation.
     */
    fun showDialog(code: String, isShared: Boolean) {
        val server = settings.baseUrl
        val version = state.value.generation
        state.update { it.copy(inviteDialog = PrivacyState(60, code, isShared)) }
        scope.launch(block = LoadInviteTask(this, server, version, code))
    }

    /**
     * Saves the snapshot, sync time, queue and id counter of currentServer as JSON. It writes to a
     * .tmp file and renames it over the final file, so a reader never sees a half-written cache.
     * Any exception is swallowed.
     */
    fun fileRecord() {
        val server = currentServer ?: return
        val cache = AccountCache(loadedData, syncTime, items, nextId)
        val dir = fileStore.dir
        try {
            dir.mkdirs()
            val finalFile = fileStore.fileFor(server)
            val temp = File(dir, "${finalFile.name}.tmp")
            val value = fileStore.json.encodeToString(AccountCache.serializer(), cache)
            temp.writeText(value, Charsets.UTF_8)
            // renameTo returns false rather than throwing; the target is then deleted and the
            // rename tried a second time.
            if (!temp.renameTo(finalFile)) {
                finalFile.delete()
                temp.renameTo(finalFile)
            }
        } catch (e: Exception) {
            // saving the cache is best effort
        }
    }

    /**
     * Merges the queue onto the snapshot entries, falling back to the raw entries when the merger
     * returns null, and copies the result into state. With no snapshot, members, revision and
     * title keep their old values. For example, a queue of one NewEntry and one DeleteItem gives
     * pendingCount 2 but only the new entry's id in pendingIds.
     */
    fun updateState(isWaitJoin: Boolean) {
        val data = loadedData
        val entries = data?.entries ?: emptyList()
        val merged = EntryMerger.applyChanges(settings.userName, entries, items) ?: entries
        val server = currentServer
        state.update { old ->
            val shown = if (closed) old.entries else merged
            val members = data?.members ?: old.members
            val revision = data?.revision ?: old.revision
            val title = data?.title ?: old.title
            val pending = items.filter { it !is DeleteItem }.map { ItemIds.idOf(it) }.toSet()
            val count = items.size
            // A sync time is shown only while waiting to retry and only once a snapshot exists.
            val syncedAt = if (isWaitJoin && data != null) syncTime else null
            // The current account counts as having pending items only while its own queue is
            // non-empty.
            val withPending = if (server != null && items.isNotEmpty()) savedKeys + server else savedKeys
            old.copy(
                title = title,
                entries = shown,
                members = members,
                revision = revision,
                isWaiting = isWaitJoin,
                pendingIds = pending,
                pendingCount = count,
                syncedAt = syncedAt,
                accountsWithPending = withPending
            )
        }
    }

    /**
     * Republishes state without changing the waiting flag.
     */
    fun update() {
        updateState(state.value.isWaiting)
    }

    /** Keeps [list] as the queue and saves it: the flush writes back what is left to send. */
    internal fun setPending(list: List<PendingItem>) {
        items = list
        fileRecord()
    }

    /**
     * Ignored until an account and its snapshot are loaded. The merge is told whether a flush is
     * running; the queue is then saved, shown and flushed, in that order.
     */
    fun addItem(item: PendingItem) {
        if (currentServer != null && loadedData != null) {
            val job = loadJob
            items = EntryMerger.mergeRecursive(items, item, job != null && job.isActive)
            fileRecord()
            update()
            ensureLoading()
        }
    }

    /**
     * Fetches the list under the mutex, so two loads never overlap, and returns true only on
     * success. A result that arrives after the session changed is dropped with false. On success
     * it renames the followed list, saves, publishes, and starts a server-info refresh if none is
     * known or running. CancellationException is rethrown so cancellation is never treated as a
     * load error.
     */
    suspend fun loadSnapshot(): Boolean {
        val current = session ?: return false
        return mutex.withLock {
            try {
                val data = current.getList()
                if (current != session) {
                    return@withLock false
                }
                settings.renameCurrentList(data.title)
                loadedData = data
                syncTime = System.currentTimeMillis()
                fileRecord()
                updateState(false)
                state.update { it.copy(accounts = settings.loadFollowedLists().lists, loadError = null) }
                if (state.value.serverInfo == null) {
                    val job = refreshJob
                    if (job == null || !job.isActive) {
                        refreshData()
                    }
                }
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (current != session) {
                    return@withLock false
                }
                // An auth error means the account is gone: local data is cleared instead of
                // showing an error.
                val error = handleError(e, false, RetryLoad(this))
                if (error == AuthError) {
                    onSessionClosed(current)
                    return@withLock false
                }
                if (current == session) {
                    state.update { it.copy(loadError = error) }
                    // Retryable errors switch the screen into the waiting state, which also shows
                    // the last sync time.
                    if (shouldRetry(error)) {
                        updateState(true)
                    }
                }
                false
            }
        }
    }

    /**
     * With a session and a reconnect loop in place, reconnects at once; otherwise starts the whole
     * connection over.
     */
    fun retryConnection() {
        if (session != null && connectJob != null) {
            val version = state.value.generation
            scope.launch(block = ReconnectNowTask(this, version))
            return
        }
        syncFromServer()
    }

    /**
     * A code link uses its own server or the current one; a URL link resolves its host first. The
     * snapshot is fetched on a short-lived session, so the open account is untouched.
     */
    suspend fun resolveAccountLink(link: RequestParams): Pair<String, ListResponse> {
        val server = when (link) {
            is CodeLink -> link.server ?: settings.baseUrl
            is UrlCodeLink -> resolveHost(link.url)
        }
        val snapshot = withSession(server, link.code, FetchSnapshot())
        return Pair(server, snapshot)
    }

    /**
     * With exactly one candidate, or with the current server among them, no probing happens and
     * the current server wins over the first one. Otherwise each candidate is probed in order. For
     * candidates a and b with current c, if a fails and b answers, b is returned. A certificate
     * error stops the search at once; if every probe fails, the first failure is thrown.
     */
    suspend fun pickServer(servers: String): String {
        val list = LinkParser.findLinkCandidates(servers) ?: throw IllegalArgumentException("Invalid server")
        if (list.size != 1 && !list.contains(settings.baseUrl)) {
            // try each server until one answers, keeping the first failure
            var firstError: Exception? = null
            for (server in list) {
                try {
                    withSession(server, null, ProbeServer())
                    return server
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (AppErrors.from(e) is CertificateError) {
                        throw e
                    }
                    if (firstError == null) {
                        firstError = e
                    }
                }
            }
            throw firstError ?: IllegalArgumentException("Invalid server")
        }
        return list.firstOrNull { it == settings.baseUrl } ?: list.first()
    }

    /**
     * A dialog that already has a code is reloaded; without one a new invite is created.
     */
    fun retryInvite() {
        val dialog = state.value.inviteDialog ?: return
        val code = dialog.hash
        if (code != null) {
            showDialog(code, dialog.required)
            return
        }
        createInvite()
    }

    /**
     * Unparsable servers, a blank name or a join already running do nothing. When the current
     * server is a candidate, or there is only one, credentials are saved and onDone runs right
     * away. Otherwise JoinTask runs on viewModelScope, which reset does not cancel, though reset
     * does cancel joinJob by name.
     */
    fun joinGroup(userName: String, servers: String, onDone: () -> Unit) {
        val values = LinkParser.findLinkCandidates(servers) ?: return
        val name = userName.trim()
        if (name.isBlank()) return
        if (state.value.isJoining) return
        val current = values.firstOrNull { it == settings.baseUrl }
        if (current == null && values.size != 1) {
            state.update { it.copy(isJoining = true, joinError = null) }
            joinJob = viewModelScope.launch(block = JoinTask(values, this, name, onDone, userName, servers))
            return
        }
        saveCredentials(name, current ?: values.first())
        onDone()
    }

    /**
     * With server info already known, the dialog opens from its privacy code, or in another state
     * when there is none; without it, the info is fetched first.
     */
    fun createInvite() {
        val info = state.value.serverInfo
        if (info != null) {
            val code = info.privacy?.hash
            if (code == null) {
                state.update { it.copy(inviteDialog = PrivacyState(20, null, false)) }
                return
            }
            showDialog(code, false)
            return
        }
        val server = settings.baseUrl
        val version = state.value.generation
        state.update { it.copy(inviteDialog = PrivacyState(60, null, false)) }
        scope.launch(block = PrivacyRefreshJob(this, server, version, 2))
    }

    /**
     * Any previous poll is cancelled even while paused, so pausing takes effect at the next
     * scheduling.
     */
    fun scheduleReconnect(target: WocheneinkaufApi, revision: Long) {
        connectJob?.cancel()
        connectJob = null
        if (reconnectPaused) {
            return
        }
        connectJob = scope.launch(block = PollingLoopContinuation(revision, target, this))
    }

    /**
     * Drops everything tied to the current account: jobs, dialog, session, in-memory snapshot,
     * queue and image caches. Followed lists and the server, account and title fields of state are
     * left as they are; callers set those next. The version bump makes results from work started
     * before it fail isLatestVersion.
     */
    fun reset() {
        scope.cancel()
        scope = newScope()
        connectJob?.cancel()
        connectJob = null
        refreshJob?.cancel()
        refreshJob = null
        searchJob?.cancel()
        pageJob?.cancel()
        fetchJob?.cancel()
        shareLinkCache.clear()
        joinJob?.cancel()
        closeDialog()
        retryAction = null
        closed = false
        session?.close()
        session = null
        loadJob = null
        currentServer = null
        loadedData = null
        items = emptyList()
        nextId = -1L
        syncTime = 0L
        history.clear()
        if (memoryCache.isInitialized()) {
            memoryCache.value.evictAll()
        }
        if (bitmapCache.isInitialized()) {
            bitmapCache.value.evictAll()
        }
        settings.loadFollowedLists()
        versionHolder.value += 1
        val version = versionHolder.value
        state.update {
            it.copy(
                generation = version,
                isSwitchingAccount = false,
                accountError = null,
                isJoining = false,
                joinError = null,
                certificatePrompt = null,
                accountLink = null,
                shareDialog = null,
                invite = null,
                isWaiting = false,
                pendingIds = emptySet(),
                pendingCount = 0,
                syncedAt = null
            )
        }
    }

    /**
     * Checks decoded images first, then the byte cache or the network, and decodes on
     * Dispatchers.Default. If a reset happened meanwhile, the image is neither cached nor
     * returned; a null decode is not cached, so the next call tries again.
     */
    suspend fun loadImage(path: String, thumbnail: Boolean): DecodedImage? {
        val version = state.value.generation
        val key = cacheKey(path, thumbnail)
        val cached = bitmapCache.value.get(key)
        if (cached != null) {
            return cached
        }
        val bytes = loadBytes(path, thumbnail) ?: return null
        val image = withContext(Dispatchers.Default, DecodeCachedImage(bytes))
        if (isLatestVersion(version)) {
            if (image != null) {
                bitmapCache.value.put(key, image)
            }
            return image
        }
        return null
    }

    /**
     * Does nothing while a switch is running, when the target is the account already open, when it
     * is no longer followed, or without a session. A target on another server only sets an error.
     */
    fun switchAccount(
        entry: Item,
        account: FollowedList,
        text: String?,
        flag: Boolean?,
        extra: String?,
        payload: Payload
    ) {
        val key = account.identity
        if (!state.value.isSwitchingAccount) {
            if (key.url != state.value.serverUrl) {
                state.update { it.copy(accountError = AccountError(AccountErrorReason.OTHER_SERVER)) }
            } else if (key.code != state.value.accountId) {
                val accounts = settings.loadFollowedLists().lists
                if (accounts.any { it.identity == key }) {
                    val current = session ?: return
                    val requestId = UUID.randomUUID().toString()
                    state.update { it.copy(isSwitchingAccount = true, accountError = null) }
                    scope.launch(
                        block = SwitchAccountTask(current, entry, account, text, flag, requestId, this, extra, payload)
                    )
                }
            }
        }
    }

    /**
     * No servers give no link. One server gives the share base with trailing slashes trimmed, then
     * "/#" and the formatted code. Two or more use a cached link or start a task to build one. The
     * dialog shows at once; the link can arrive later.
     */
    fun showShare(dialog: ShareDialog) {
        pageJob?.cancel()
        val servers = dialog.servers
        val link: String? = when (servers.size) {
            0 -> null
            1 -> {
                val base = state.value.serverInfo?.shareUrl ?: state.value.serverUrl
                base.trimEnd('/') + "/#" + LinkParser.formatWithDashes(servers[0])
            }
            else -> shareLinkCache[servers]
        }
        state.update { it.copy(shareDialog = dialog.copy(link = link)) }
        if (link == null && servers.isNotEmpty()) {
            val serverUrl = state.value.serverUrl
            val base = state.value.serverInfo?.shareUrl ?: state.value.serverUrl
            val version = state.value.generation
            pageJob = scope.launch(block = ShareLinkTask(this, serverUrl, version, base, servers))
        }
    }

    // runs the block on a short-lived session that is always closed afterwards
    suspend fun <T> withSession(
        server: String,
        accountId: String?,
        block: suspend (WocheneinkaufApi) -> T
    ): T {
        val connection = factory(server, accountId)
        try {
            // A failure from the block still propagates after the connection is closed.
            return block(connection)
        } finally {
            connection.close()
        }
    }

    /**
     * Closes the session, which reset would otherwise do, and cancels the dialog job started on
     * viewModelScope.
     */
    override fun onCleared() {
        scope.cancel()
        dialogJob?.cancel()
        session?.close()
    }

    /**
     * Without a session the action is dropped silently.
     */
    fun runAction(action: EntryAction, flag: Boolean, block: suspend (WocheneinkaufApi) -> Unit) {
        val current = session ?: return
        scope.launch(block = ActionTask(block, current, this, action, flag))
    }

    /**
     * Blank text is ignored. Text "  Milk " with note "  " becomes NewEntry(-1, "Milk", null,
     * false) when the counter is at -1; a blank note turns into null.
     */
    fun addEntry(text: String, note: String?) {
        if (text.isBlank()) return
        val id = nextId
        nextId = id - 1L
        val trimmed = text.trim()
        val trimmedNote = note?.trim()?.ifEmpty { null }
        addItem(NewEntry(id, trimmed, trimmedNote, false))
    }

    /**
     * baseUrl is read again after api_url is stored, and that value, not the raw argument, decides
     * whether server info, recent links and the invite dialog are kept.
     */
    fun saveCredentials(userName: String, serverUrl: String) {
        val oldServer = settings.baseUrl
        settings.prefs.edit { putString("user_name", userName) }
        settings.prefs.edit { putString("api_url", serverUrl) }
        val server = settings.baseUrl
        val same = server == oldServer
        state.update { old ->
            old.copy(
                screen = screenFor(userName, server, settings.listCode),
                apiUrl = serverUrl,
                serverUrl = server,
                userName = userName,
                serverInfo = if (same) old.serverInfo else null,
                dialogError = null,
                joinError = null,
                recentLinks = if (same) old.recentLinks else (settings.loadWord(server)?.words ?: emptyList()),
                inviteDialog = if (same) old.inviteDialog else null
            )
        }
        refreshData()
    }

    /**
     * Bumping generation marks whatever dialog task is running as outdated before it is cancelled.
     */
    fun closeDialog() {
        generation += 1
        dialogJob?.cancel()
        dialogJob = null
        retryAction = null
        state.update {
            it.copy(
                isSubmitting = false,
                linkError = null,
                isDialogLoading = false,
                dialogError = null,
                certificatePrompt = null
            )
        }
    }

    /**
     * Changes only the in-memory snapshot; nothing is saved or shown until fileRecord or update is
     * called.
     */
    fun updateEntries(transform: (List<Item>) -> List<Item>) {
        val data = loadedData ?: return
        val entries = transform(data.entries)
        loadedData = ListResponse(data.title, entries, data.members, data.revision)
    }

    /**
     * Needs a selected account. When the selected account differs from the one in memory, its
     * saved file is loaded, and every other followed account's file is read to see which still
     * hold unsent items. Loading shows only if no cached snapshot exists. The old session is then
     * closed and a new one connects.
     */
    fun syncFromServer() {
        val server = settings.baseUrl
        val accountId = settings.listCode ?: return

        val selectedServer = settings.loadFollowedLists().current
        if (selectedServer != null && selectedServer != currentServer) {
            val snapshot = fileStore.load(selectedServer)
            currentServer = selectedServer
            loadedData = snapshot.snapshot
            items = snapshot.items
            nextId = snapshot.nextId
            syncTime = snapshot.syncTime
            history.clear()
            val followed = settings.loadFollowedLists().lists
            // other accounts that still have unsent items
            savedKeys = followed.map { it.identity }
                .filter { it != selectedServer && fileStore.load(it).items.isNotEmpty() }
                .toSet()
            if (loadedData != null) {
                update()
            }
        }

        state.update { it.copy(isLoading = loadedData == null, loadError = null) }
        connectJob?.cancel()
        connectJob = null

        session?.close()
        val created = factory(server, accountId)
        session = created
        scope.launch(block = ConnectTask(created, this))
    }

    fun createGroup(name: String, servers: String) {
        val trimmed = name.trim()
        // The trimmed name must be 1 to 60 characters, and the servers must parse; the retry gets
        // the untrimmed name.
        if (trimmed.length != 0 && trimmed.length <= 60 && LinkParser.findLinkCandidates(servers) != null) {
            launchTask(RetryCreate(this, name, servers), CreateTask(this, servers, trimmed))
        }
    }

    /** Sends [event] to the screen at once (for callers outside coroutines). */
    fun emit(event: ScreenEvent) {
        events.trySend(event)
    }

    /**
     * Events from a replaced session are dropped; accepted ones carry the current generation.
     */
    suspend fun sendEvent(kind: EventKind, source: WocheneinkaufApi) {
        if (source == session) {
            val version = state.value.generation
            events.send(ScreenEvent(kind, version))
        }
    }

    /**
     * Returns the running flush if there is one. Nothing starts without a session or with an empty
     * queue, and the completion handler is attached to the same session the flush uses.
     */
    fun ensureLoading(): Job? {
        val active = loadJob
        if (active != null && active.isActive) {
            return active
        }
        val loader = session
        if (loader == null || items.isEmpty()) return null
        val started = scope.launch(block = FlushTask(this, loader))
        loadJob = started
        started.invokeOnCompletion(FlushCompletion(loader, this))
        return started
    }

    /**
     * Unlike loadImage, the decoded full image is never cached; only its bytes are.
     */
    suspend fun loadFullImage(path: String): DecodedImage? {
        val version = state.value.generation
        val bytes = loadBytes(path, false) ?: return null
        val image = withContext(Dispatchers.Default, DecodeImage(bytes))
        if (isLatestVersion(version)) {
            return image
        }
        return null
    }

    fun isLatestVersion(version: Long): Boolean {
        return version == versionHolder.value
    }

    /**
     * True only when the item has a photo whose id matches one of the current members.
     */
    fun isPhotoInLibrary(item: Item): Boolean {
        val from = item.photo
        if (from != null) {
            val members = state.value.members
            return members.any { it.id == from.id }
        }
        return false
    }

    /**
     * Tries the link as an invite first; any other parsable link runs as a dialog task, and an
     * unparsable one sets the link error in both places.
     */
    fun joinLink(link: String, server: String) {
        if (!openInvite(link, server)) {
            val parsed = LinkParser.parseLinkResult(link)
            if (parsed != null) {
                launchTask(RetryJoinLink(this, link, server), JoinLinkTask(parsed, this, server))
                return
            }
            state.update { it.copy(linkError = InvalidLinkError, dialogError = InvalidLinkError) }
        }
    }

    /**
     * Deletes the current account's file, resets, and removes that account from the followed
     * lists. The first remaining account becomes the selection and is opened with setServer; with
     * none left, the screen falls back to START or SETTINGS with empty list fields.
     */
    fun clearLocal() {
        val server = settings.loadFollowedLists().current
        if (server != null) {
            fileStore.fileFor(server).delete()
        }
        reset()
        val list = settings.loadFollowedLists()
        val removed = list.current
        if (removed != null) {
            val remaining = list.lists.filter { it.identity != removed }
            val selected = if (remaining.any { it.identity == removed }) removed else remaining.firstOrNull()?.identity
            settings.saveFollowedLists(FollowedLists(remaining, selected))
        }
        val current = settings.loadFollowedLists().currentList
        if (current != null) {
            setServer(current.identity.url, current.identity.code, current.name)
            return
        }
        state.update { old ->
            old.copy(
                screen = screenFor(settings.userName, settings.baseUrl, null),
                accounts = settings.loadFollowedLists().lists,
                serverUrl = settings.baseUrl,
                accountId = null,
                title = "",
                isLoading = false,
                isReloading = false,
                loadError = null,
                entries = emptyList(),
                members = emptyList(),
                revision = 0L,
                serverInfo = null,
                isDialogLoading = false,
                dialogError = null,
                recentLinks = settings.loadWord(settings.baseUrl)?.words ?: emptyList(),
                isSignedOut = false,
                inviteDialog = null
            )
        }
        refreshData()
    }

    /**
     * Only one dialog task runs at a time: while isSubmitting is set, new calls are ignored. Each
     * run gets a fresh dialog id and the current generation, and keeps its retry action.
     */
    fun launchTask(retry: () -> Unit, task: suspend () -> Unit) {
        if (state.value.isSubmitting) return
        generation += 1
        val id = generation
        val version = state.value.generation
        state.update {
            it.copy(
                isSubmitting = true,
                linkError = null,
                isDialogLoading = true,
                dialogError = null
            )
        }
        dialogJob = viewModelScope.launch(block = DialogTask(task, id, this, version, retry))
    }

    /**
     * Only the current session can sign the user out. If clearing leaves another account selected,
     * a signed-out event is sent; otherwise the screen is flagged as signed out.
     */
    fun onSessionClosed(x: WocheneinkaufApi) {
        if (x == session) {
            clearLocal()
            if (settings.listCode != null) {
                events.trySend(ScreenEvent(SignedOutEvent))
                return
            }
            state.update { it.copy(isSignedOut = true) }
        }
    }

    /**
     * Errors and results from a replaced session both give null and are not cached, so a later
     * call tries again.
     */
    suspend fun loadBytes(path: String, thumbnail: Boolean): ByteArray? {
        val key = cacheKey(path, thumbnail)
        val cached = memoryCache.value.get(key)
        if (cached != null) {
            return cached
        }
        val loader = session ?: return null
        try {
            val bytes = loader.getImage(path, thumbnail)
            if (loader != session) {
                return null
            }
            memoryCache.value.put(key, bytes)
            return bytes
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Only one refresh runs at a time; each new call cancels the one before.
     */
    fun refreshData() {
        val server = settings.baseUrl
        val version = state.value.generation
        refreshJob?.cancel()
        refreshJob = scope.launch(block = PrivacyRefreshJob(this, server, version, 0))
    }

    /**
     * Connection, timeout and auth errors, as well as HTTP 404, fall back to the host as given;
     * any other error is thrown. A reported API URL is used only if it normalizes.
     */
    suspend fun resolveHost(host: String): String {
        val info: ServerInfo
        try {
            info = withSession(host, null, FetchServerInfo())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // unreachable or unknown hosts are used as given
            val error = AppErrors.from(e)
            if (error !is ConnectionError && error != TimeoutError && error != AuthError) {
                if (error !is HttpError) throw e
                if (error.code != 404) throw e
            }
            return host
        }
        val url = info.apiUrl
        if (url != null) {
            val normalized = LinkParser.normalizeHttpUrl(url)
            if (normalized != null) {
                return normalized
            }
        }
        return host
    }

    /**
     * Maps the throwable to an AppError. A certificate error opens a prompt and keeps the retry
     * action only when no prompt is showing and the caller forces it or its fingerprint is not in
     * failedHosts.
     */
    fun handleError(
        e: Throwable,
        force: Boolean,
        retry: () -> Unit
    ): AppError {
        val error = AppErrors.from(e)
        if (error is CertificateError) {
            val certificate = error.certificate
            if (state.value.certificatePrompt == null && (force || !failedHosts.contains(certificate.fingerprint))) {
                retryAction = retry
                state.update { it.copy(certificatePrompt = certificate) }
            }
        }
        return error
    }

    companion object {
        /**
         * Both name and server set with no account gives START, with an account gives LIST; either
         * one blank gives SETTINGS.
         */
        fun screenFor(userName: String, serverUrl: String, accountId: String?): Screen {
            if (!userName.isBlank() && !serverUrl.isBlank()) {
                if (accountId == null) {
                    return Screen.START
                }
                return Screen.LIST
            }
            return Screen.SETTINGS
        }

        /**
         * The thumbnail and the full image of one path are kept apart: "a.jpg thumb" and "a.jpg
         * full".
         */
        fun cacheKey(path: String, thumbnail: Boolean): String {
            return path + if (thumbnail) " thumb" else " full"
        }

        /**
         * A 503 is retried while a 404 is not; connection, timeout and server errors always are.
         */
        fun shouldRetry(th: AppError): Boolean {
            return th is ConnectionError || th is TimeoutError || th is ServerError || th is HttpError && th.code >= 500
        }
    }
}
