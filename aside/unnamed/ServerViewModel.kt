/*
 * Holds the state of a shared shopping-list client: server settings, the followed lists, the
 * current list's items and groups, and short-lived flows for saving, joining, link previews,
 * sharing and images. Everything the UI shows lives in one MutableStateFlow of UiState that is
 * changed only through copy, while one-off messages go through a buffered channel exposed as
 * eventFlow. Network work runs on a replaceable scope that is a SupervisorJob child of
 * viewModelScope. reset cancels that scope and increments the version counter, so work started
 * earlier fails isCurrent and its results are dropped. Results fetched through a client are also
 * applied only while that client is still the one held in api.
 */
package unnamed

import android.util.LruCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID

class ServerViewModel(
  val prefs: WordListPrefs,
) : ViewModel() {
  /**
   * Client for the connected list, or null when no list is connected. connect replaces it and
   * reset closes and clears it, so async results compare the client they used with this field and
   * are discarded once it has changed.
   */
  var api: WocheneinkaufApi? = null
  private var syncJob: Job? = null
  private var infoJob: Job? = null
  private var linkJob: Job? = null
  private var shareJob: Job? = null
  private var joinJob: Job? = null
  private var resolveJob: Job? = null
  private var saveJob: Job? = null
  /**
   * Incremented by every runSave and cancelPending; runSave passes the new value to performSave.
   */
  private var saveGeneration = 0L
  /**
   * While true, scheduleSync cancels the pending sync and starts none.
   */
  private var paused = false
  /**
   * Set by handleError when it shows a certificate prompt; cancelPending and reset clear it.
   */
  private var pendingRetry: (() -> Unit)? = null
  /**
   * While true, reloadList keeps the items already shown but still takes groups and timestamp from
   * the fetched snapshot.
   */
  private var holdItems = false

  // Creates a client for a server and, optionally, one list on it.
  private val apiFactory: (String, String?) -> WocheneinkaufApi = { server, listId ->
    WocheneinkaufApi(server, listId)
  }

  // Bumped on every reset so that results of an older session are dropped.
  private val versionCounter = VersionCounter()
  /**
   * Replaced by reset. Jobs launched on viewModelScope instead, namely resolveJob and saveJob, are
   * not stopped by cancelling it, so reset and cancelPending cancel them separately.
   */
  private var scope: CoroutineScope
  private val state: MutableStateFlow<UiState>

  /**
   * Stores the incremented counter back before building the state, so the initial state's version
   * equals versionCounter.value and isCurrent holds for it.
   */
  init {
    prefs.followedLists()
    val version = versionCounter.value + 1
    versionCounter.value = version
    scope = createScope()
    state = MutableStateFlow(
      UiState(
        kind = startKind(prefs.userName(), prefs.apiUrl(), prefs.listId()),
        followedLists = prefs.followedLists().lists,
        version = version,
        serverUrl = prefs.configuredApiUrl(),
        isSaving = false,
        isImporting = false,
        importError = null,
        saveError = null,
        server = prefs.apiUrl(),
        userName = prefs.userName(),
        listId = prefs.listId(),
        listName = prefs.followedLists().currentList()?.name ?: "",
        connecting = false,
        isRefreshing = false,
        loadError = null,
        items = emptyList(),
        groups = emptyList(),
        timestamp = 0L,
        serverInfo = null,
        isSubmitting = false,
        submitError = null,
        isResolving = false,
        resolveError = null,
        untrustedCertificate = null,
        knownLists = prefs.savedFor(prefs.apiUrl())?.lists ?: emptyList(),
        listRemoved = false,
        listPreview = null,
        share = null,
        joinLink = null,
        loading = null,
      ),
    )
  }

  val uiState: StateFlow<UiState> = state

  /**
   * Non-suspending callers use trySend, which fails instead of waiting when the buffer is full;
   * emit uses send and tags each event with the current version.
   */
  private val events = Channel<UiEvent>(Channel.BUFFERED)
  val eventFlow = events.receiveAsFlow()
  /**
   * Share links keyed by the full id list. updatePath reads it when there are two or more ids, and
   * reset clears it.
   */
  private val shareLinks = LinkedHashMap<List<String>, String>()

  // Certificates that are not offered to the user again unless forced.
  private val rejectedCertificates = LinkedHashSet<String>()
  private val mutex = Mutex()
  /**
   * Both caches are lazy, so reset evicts them only if they were already created and never
   * allocates them itself.
   */
  private val imageBytes = lazy { PhotoCache() }
  /**
   * Holds at most 20 decoded images, since LruCache counts each entry as 1 unless sizeOf is
   * overridden.
   */
  private val images = lazy { LruCache<String, DecodedImage>(20) }

  /**
   * Runs after the property initializers above, so the channel, mutex and caches exist before
   * refreshServerInfo and connect launch work that may use them.
   */
  init {
    pinnedCertLookup = prefs::pinnedCert
    if (!prefs.userName().isBlank() && !prefs.apiUrl().isBlank()) {
      refreshServerInfo()
    }
    if (prefs.listId() != null) {
      connect()
    }
  }

  companion object {
    /**
     * A blank user name or server gives SETTINGS whatever the list id is; with both set, a null
     * list id gives START and any id gives LIST.
     */
    fun startKind(userName: String, server: String, listId: String?): StartKind {
      if (!userName.isBlank() && !server.isBlank()) {
        if (listId == null) {
          return StartKind.START
        }
        return StartKind.LIST
      }
      return StartKind.SETTINGS
    }

    /**
     * Thumbnails and full images are cached under separate keys in both caches; for example,
     * ("a.png", true) gives "a.png thumb".
     */
    fun cacheKey(name: String, thumbnail: Boolean): String =
      name + if (thumbnail) " thumb" else " full"
  }

  /**
   * The server and version are read before launching, so loadWithToken can recognise whether a
   * reset or server change happened in the meantime.
   */
  fun startLoading(token: String, force: Boolean) {
    val server = prefs.apiUrl()
    val version = state.value.version
    state.update { it.copy(loading = LoadingState(60, token, force)) }
    scope.launch { loadWithToken(server, version, token) }
  }

  /**
   * The mutex serialises reloads. The result is true only when a snapshot was applied, and false
   * when there is no client, the client was replaced, or the fetch failed.
   */
  suspend fun reloadList(): Boolean {
    val client = api ?: return false
    return mutex.withLock {
      try {
        val snapshot = client.fetchList()
        // connect or reset may have replaced api while fetchList was suspended, so this snapshot
        // belongs to another list.
        if (client != api) return@withLock false
        prefs.saveListName(snapshot.title)
        state.update {
          it.copy(
            followedLists = prefs.followedLists().lists,
            listName = snapshot.title,
            loadError = null,
            items = if (holdItems) it.items else snapshot.items,
            groups = snapshot.groups,
            timestamp = snapshot.timestamp,
          )
        }
        // Fetches server info only if it is still missing and no info load is already running.
        if (state.value.serverInfo == null) {
          val job = infoJob
          if (job == null || !job.isActive) {
            refreshServerInfo()
          }
        }
        true
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        if (client == api) {
          // force is false, so a certificate the user already rejected is not offered again; the
          // retry reruns refresh.
          val error = handleError(e, false) { refresh() }
          if (error == ListNotFound) {
            handleListGone(client)
          } else if (client == api) {
            state.update { it.copy(loadError = error) }
          }
        }
        false
      }
    }
  }

  /**
   * With a live client and sync job, it syncs at once on the current scope. Otherwise it
   * reconnects, which does nothing when no list id is stored.
   */
  fun refresh() {
    if (api != null && syncJob != null) {
      val version = state.value.version
      scope.launch { syncNow(version) }
      return
    }
    connect()
  }

  /**
   * A DirectLink without a server uses the configured server. A WebLink's server is resolved with
   * canonicalServer, which contacts the server. The list is fetched with a short-lived client that
   * withApi closes afterwards.
   */
  suspend fun resolveLink(link: ListLink): Pair<String, ListSnapshot> {
    val server = when (link) {
      is DirectLink -> link.server ?: prefs.apiUrl()
      is WebLink -> canonicalServer(link.url)
    }
    val snapshot = withApi(server, link.listId) { it.fetchList() }
    return Pair(server, snapshot)
  }

  /**
   * Skips the network when there is exactly one candidate or the configured server is among them,
   * and prefers the configured server. Otherwise it tries candidates in order and returns the
   * first that answers server info. For example, with [a, b], where a fails and b answers, it
   * returns b. If all fail, the first failure is thrown, and an empty candidate list throws
   * IllegalArgumentException.
   */
  suspend fun findServer(input: String): String {
    val candidates = Links.serverCandidates(input) ?: throw IllegalArgumentException("Invalid server")
    if (candidates.size != 1 && !candidates.contains(prefs.apiUrl())) {
      var failure: Exception? = null
      for (candidate in candidates) {
        try {
          withApi(candidate, null) { it.fetchServerInfo() }
          return candidate
        } catch (e: CancellationException) {
          throw e
        } catch (e: Exception) {
          // A certificate problem is reported instead of trying the next server
          if (apiErrorOf(e) is UntrustedCertificate) throw e
          if (failure == null) failure = e
        }
      }
      throw failure ?: IllegalArgumentException("Invalid server")
    }
    return candidates.firstOrNull { it == prefs.apiUrl() } ?: candidates.first()
  }

  /**
   * Does nothing when no loading flow is open. With a token it restarts startLoading with the same
   * force flag; otherwise requestLoading re-evaluates the known server info.
   */
  fun retryLoading() {
    val loading = state.value.loading ?: return
    val token = loading.token
    if (token != null) {
      startLoading(token, loading.force)
      return
    }
    requestLoading()
  }

  /**
   * Returns silently on unparsable server input, a blank trimmed name, or a resolve already in
   * progress. When the configured server is among the candidates, or there is only one, it applies
   * at once and calls onDone synchronously. Otherwise resolveAndSave picks the server
   * asynchronously and receives both the trimmed name and the raw inputs.
   */
  fun saveSettings(userName: String, serverInput: String, onDone: () -> Unit) {
    val candidates = Links.serverCandidates(serverInput) ?: return
    val name = userName.trim()
    if (name.isBlank()) return
    if (state.value.isResolving) return
    val current = candidates.firstOrNull { it == prefs.apiUrl() }
    if (current == null && candidates.size != 1) {
      state.update { it.copy(isResolving = true, resolveError = null) }
      resolveJob = viewModelScope.launch { resolveAndSave(candidates, name, onDone, userName, serverInput) }
      return
    }
    applySettings(name, current ?: candidates.first())
    onDone()
  }

  /**
   * With known info and no registration token, it opens the loading state without any network
   * call; with a token, it goes straight to startLoading. Unknown info is fetched first by
   * loadServerInfoAndStart.
   */
  fun requestLoading() {
    val info = state.value.serverInfo
    if (info != null) {
      val token = info.registration?.token
      if (token == null) {
        state.update { it.copy(loading = LoadingState(20, null, false)) }
        return
      }
      startLoading(token, false)
      return
    }
    val server = prefs.apiUrl()
    val version = state.value.version
    state.update { it.copy(loading = LoadingState(60, null, false)) }
    scope.launch { loadServerInfoAndStart(server, version) }
  }

  /**
   * The previous sync is always cancelled first, so at most one scheduled sync is referenced.
   */
  fun scheduleSync(client: WocheneinkaufApi, delayMillis: Long) {
    syncJob?.cancel()
    syncJob = null
    if (paused) return
    syncJob = scope.launch { syncAfter(delayMillis, client) }
  }

  /**
   * Cancels the scope first so that coroutines of the old session stop, then the jobs
   * individually, including resolveJob and, through cancelPending, saveJob on viewModelScope. List
   * id, items and server stay in the state; switchTo and leaveCurrentList overwrite them after
   * calling this.
   */
  fun reset() {
    scope.cancel()
    scope = createScope()
    syncJob?.cancel()
    syncJob = null
    infoJob?.cancel()
    infoJob = null
    linkJob?.cancel()
    shareJob?.cancel()
    joinJob?.cancel()
    shareLinks.clear()
    resolveJob?.cancel()
    cancelPending()
    pendingRetry = null
    holdItems = false
    api?.close()
    api = null
    if (imageBytes.isInitialized()) {
      imageBytes.value.evictAll()
    }
    if (images.isInitialized()) {
      images.value.evictAll()
    }
    prefs.followedLists()
    // Any version captured before this line now fails isCurrent.
    val version = ++versionCounter.value
    state.update {
      it.copy(
        version = version,
        isImporting = false,
        importError = null,
        isResolving = false,
        resolveError = null,
        untrustedCertificate = null,
        listPreview = null,
        share = null,
        joinLink = null,
      )
    }
  }

  /**
   * Looks in the decoded cache, then loads bytes from the byte cache or the network, and decodes
   * off the main thread. The image is cached only if no reset happened during the decode, so stale
   * images never enter the fresh cache. A null decode is returned but not cached, so a later call
   * tries again.
   */
  suspend fun loadCached(name: String, thumbnail: Boolean): DecodedImage? {
    val version = state.value.version
    val key = cacheKey(name, thumbnail)
    val cached = images.value.get(key)
    if (cached != null) return cached
    val bytes = loadImageBytes(name, thumbnail) ?: return null
    val image = withContext(Dispatchers.Default) { DecodedImage.decode(bytes, true) }
    if (isCurrent(version)) {
      if (image != null) {
        images.value.put(key, image)
      }
      return image
    }
    return null
  }

  /**
   * Ignored while an import is running. A target on another server only sets OTHER_SERVER, and a
   * target that is the current list does nothing. Otherwise the target must be a followed list and
   * a client must exist, and each call gets a fresh request id.
   */
  fun copyItem(item: ListItem, target: FollowedList, note: String, flag: Boolean?, listener: CopyListener) {
    val key = target.key
    if (!state.value.isImporting) {
      if (key.server != state.value.server) {
        state.update { it.copy(importError = ImportError(ImportFailure.OTHER_SERVER)) }
      } else if (key.listId != state.value.listId) {
        val lists = prefs.followedLists().lists
        if (lists.any { it.key == key }) {
          val client = api ?: return
          val requestId = UUID.randomUUID().toString()
          state.update { it.copy(isImporting = true, importError = null) }
          scope.launch { copyItemTo(client, item, target, note, flag, requestId, listener) }
        }
      }
    }
  }

  /**
   * No ids give no link, one id builds the link locally, and two or more use shareLinks or else
   * load the link asynchronously. For example, base "s//" and id x give "s/#" plus encodeId(x),
   * because trimEnd removes every trailing slash. Any earlier link load is cancelled first.
   */
  fun updatePath(share: PathInfo) {
    shareJob?.cancel()
    val ids = share.ids
    val link = when (ids.size) {
      0 -> null
      1 -> {
        val base = state.value.serverInfo?.shareBaseUrl ?: state.value.server
        val id = ids[0]
        base.trimEnd('/') + "/#" + Links.encodeId(id)
      }
      else -> shareLinks[ids]
    }
    state.update { it.copy(share = share.copy(link = link)) }
    if (link == null && ids.isNotEmpty()) {
      val server = state.value.server
      val base = state.value.serverInfo?.shareBaseUrl ?: state.value.server
      val version = state.value.version
      shareJob = scope.launch { loadShareLink(server, version, base, ids) }
    }
  }

  /**
   * The temporary client is closed in finally, so it is released on success, failure and
   * cancellation alike. Pass a null listId for server-wide calls.
   */
  suspend fun <T> withApi(server: String, listId: String?, block: suspend (WocheneinkaufApi) -> T): T {
    val client = apiFactory(server, listId)
    try {
      return block(client)
    } finally {
      client.close()
    }
  }

  override fun onCleared() {
    scope.cancel()
    saveJob?.cancel()
    api?.close()
  }

  /**
   * Ignored without a client. The client is captured now, so runAction works on it even if api
   * changes later.
   */
  fun perform(action: ListAction, flag: Boolean, block: suspend (WocheneinkaufApi) -> Unit) {
    val client = api ?: return
    scope.launch { runAction(block, client, action, flag) }
  }

  /**
   * Reads the effective server back from prefs after writing, and compares it with the earlier
   * one. Keeping the same server preserves serverInfo, loading and knownLists; a new server clears
   * them and loads that server's saved lists. Server info is refreshed in both cases.
   */
  fun applySettings(userName: String, apiUrl: String) {
    val previous = prefs.apiUrl()
    prefs.preferences.edit().putString("user_name", userName).apply()
    prefs.preferences.edit().putString("api_url", apiUrl).apply()
    val server = prefs.apiUrl()
    val sameServer = server == previous
    state.update {
      it.copy(
        kind = startKind(userName, server, prefs.listId()),
        serverUrl = apiUrl,
        server = server,
        userName = userName,
        serverInfo = if (sameServer) it.serverInfo else null,
        submitError = null,
        resolveError = null,
        loading = if (sameServer) it.loading else null,
        knownLists = if (sameServer) it.knownLists else prefs.savedFor(server)?.lists ?: emptyList(),
      )
    }
    refreshServerInfo()
  }

  /**
   * The increment lets a save from before this call be told apart from later ones by its
   * generation. It also closes any certificate prompt.
   */
  fun cancelPending() {
    saveGeneration += 1
    saveJob?.cancel()
    saveJob = null
    pendingRetry = null
    state.update {
      it.copy(
        isSaving = false,
        saveError = null,
        isSubmitting = false,
        submitError = null,
        untrustedCertificate = null,
      )
    }
  }

  /**
   * Returns early without a stored list id. The old client is closed before the new one is
   * created, and api is set before launching, so connectSession's client stays equal to api until
   * the next connect or reset.
   */
  fun connect() {
    val server = prefs.apiUrl()
    val listId = prefs.listId() ?: return
    state.update { it.copy(connecting = true, loadError = null) }
    syncJob?.cancel()
    syncJob = null
    api?.close()
    val client = apiFactory(server, listId)
    api = client
    scope.launch { connectSession(client) }
  }

  /**
   * Accepts 1 to 60 characters after trimming; for example, "  Milk " becomes "Milk", which has
   * length 4. The retry lambda passes the untrimmed name, which is trimmed again.
   */
  fun createList(name: String, server: String) {
    val trimmed = name.trim()
    if (trimmed.length != 0 && trimmed.length <= 60 && Links.serverCandidates(server) != null) {
      runSave({ createList(name, server) }, { createListOn(server, trimmed) })
    }
  }

  /**
   * Events from a replaced client are dropped rather than sent.
   */
  suspend fun emit(message: UiMessage, client: WocheneinkaufApi) {
    if (client == api) {
      val version = state.value.version
      events.send(UiEvent(message, version))
    }
  }

  /**
   * Unlike loadCached, the decoded image is not kept, though its bytes stay in the byte cache; it
   * returns null if a reset happened during the decode.
   */
  suspend fun loadFullImage(name: String): DecodedImage? {
    val version = state.value.version
    val bytes = loadImageBytes(name, false) ?: return null
    val image = withContext(Dispatchers.Default) { DecodedImage.decode(bytes, false) }
    if (isCurrent(version)) {
      return image
    }
    return null
  }

  fun isCurrent(version: Long): Boolean = version == versionCounter.value

  /**
   * Items without a group are false; otherwise it matches group ids against the groups of the last
   * snapshot.
   */
  fun belongsToGroup(item: ListItem): Boolean {
    val group = item.group ?: return false
    return state.value.groups.any { it.id == group.id }
  }

  /**
   * An invite link goes through tryJoin, and a list link is joined through runSave with this call
   * as its retry. Anything else marks both save and submit as InvalidInput.
   */
  fun submitLink(link: String, server: String) {
    if (!tryJoin(link, server)) {
      val parsed = Links.parseListLink(link)
      if (parsed != null) {
        runSave({ submitLink(link, server) }, { joinListFrom(parsed, server) })
        return
      }
      state.update { it.copy(saveError = InvalidInput, submitError = InvalidInput) }
    }
  }

  /**
   * Removes the current list from the followed lists, and the first remaining list, if any,
   * becomes current and is opened with switchTo. With none left, the state goes back to the
   * no-list screen and server info is reloaded.
   */
  fun leaveCurrentList() {
    reset()
    val followed = prefs.followedLists()
    val current = followed.current
    if (current != null) {
      val remaining = followed.lists.filter { it.key != current }
      val next = if (remaining.any { it.key == current }) current else remaining.firstOrNull()?.key
      prefs.saveFollowedLists(FollowedListsState(remaining, next))
    }
    val list = prefs.followedLists().currentList()
    if (list != null) {
      val key = list.key
      switchTo(key.server, key.listId, list.name)
      return
    }
    state.update {
      it.copy(
        kind = startKind(prefs.userName(), prefs.apiUrl(), null),
        server = prefs.apiUrl(),
        followedLists = prefs.followedLists().lists,
        listId = null,
        listName = "",
        connecting = false,
        isRefreshing = false,
        loadError = null,
        items = emptyList(),
        groups = emptyList(),
        timestamp = 0L,
        serverInfo = null,
        isSubmitting = false,
        submitError = null,
        knownLists = prefs.savedFor(prefs.apiUrl())?.lists ?: emptyList(),
        listRemoved = false,
        loading = null,
      )
    }
    refreshServerInfo()
  }

  /**
   * Ignored while a save is running. It runs on viewModelScope, so cancelling the scope in reset
   * does not stop it; only cancelPending does.
   */
  fun runSave(retry: () -> Unit, action: suspend () -> Unit) {
    if (state.value.isSaving) return
    val generation = ++saveGeneration
    val version = state.value.version
    state.update { it.copy(isSaving = true, saveError = null, isSubmitting = true, submitError = null) }
    saveJob = viewModelScope.launch { performSave(action, generation, version, retry) }
  }

  /**
   * Only the current client can remove the list. If leaving opened another list, an event
   * announces it; otherwise listRemoved shows that no list is left.
   */
  fun handleListGone(client: WocheneinkaufApi) {
    if (client == api) {
      leaveCurrentList()
      if (prefs.listId() != null) {
        events.trySend(UiEvent(ListUnavailable))
        return
      }
      state.update { it.copy(listRemoved = true) }
    }
  }

  /**
   * Any failure other than cancellation gives null. Bytes fetched by a client that has since been
   * replaced are neither cached nor returned.
   */
  suspend fun loadImageBytes(name: String, thumbnail: Boolean): ByteArray? {
    val key = cacheKey(name, thumbnail)
    val cached = imageBytes.value.get(key)
    if (cached != null) return cached
    val client = api ?: return null
    try {
      val bytes = client.fetchImage(name, thumbnail)
      if (client != api) return null
      imageBytes.value.put(key, bytes)
      return bytes
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      return null
    }
  }

  /**
   * Cancels the previous info load, so only the latest request for the configured server keeps
   * running.
   */
  fun refreshServerInfo() {
    val server = prefs.apiUrl()
    val version = state.value.version
    infoJob?.cancel()
    infoJob = scope.launch { loadServerInfo(server, version) }
  }

  /**
   * When server info cannot be read because of NotAnApi, Unauthorized, ListNotFound or HTTP 404,
   * the address is returned as given, and any other failure is rethrown. When it is read, a
   * parsable apiAddress replaces the address.
   */
  suspend fun canonicalServer(url: String): String {
    val info: ServerInfo
    try {
      info = withApi(url, null) { it.fetchServerInfo() }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // These failures leave the given address as it is
      val error = apiErrorOf(e)
      if (error !is NotAnApi && error != Unauthorized && error != ListNotFound) {
        if (error !is HttpError) throw e
        if (error.status != 404) throw e
      }
      return url
    }
    val address = info.apiAddress
    if (address != null) {
      val server = Links.serverFromAddress(address)
      if (server != null) return server
    }
    return url
  }

  // Maps a failure to an API error and asks about an untrusted certificate once.
  fun handleError(e: Exception, force: Boolean, retry: () -> Unit): ApiError {
    // A prompt appears only when none is open and either force is set or the fingerprint was not
    // rejected; the error is returned in every case.
    val error = apiErrorOf(e)
    if (error is UntrustedCertificate) {
      val certificate = error.certificate
      if (state.value.untrustedCertificate == null &&
        (force || !rejectedCertificates.contains(certificate.fingerprint))
      ) {
        pendingRetry = retry
        state.update { it.copy(untrustedCertificate = certificate) }
      }
    }
    return error
  }

  /**
   * Inherits viewModelScope's context and uses a SupervisorJob child, so one failing child leaves
   * its siblings running, while cancelling viewModelScope also ends this scope.
   */
  private fun createScope(): CoroutineScope {
    val context = viewModelScope.coroutineContext
    val parent = viewModelScope.coroutineContext[Job]
    return CoroutineScope(context + SupervisorJob(parent))
  }

  /**
   * Returns false for anything that is not an invite. It cancels both join and preview work so
   * that only one link flow runs, and shows an empty join state until join fills it in.
   */
  fun tryJoin(link: String, server: String): Boolean {
    val invite = Links.parseInvite(link) ?: return false
    joinJob?.cancel()
    linkJob?.cancel()
    state.update {
      it.copy(
        saveError = null,
        submitError = null,
        listPreview = null,
        joinLink = LinkState(null, null, null),
      )
    }
    val version = state.value.version
    joinJob = scope.launch { join(invite, server, version, link) }
    return true
  }

  /**
   * A direct link to the list already open on the configured server does nothing. An unparsable
   * link sends InvalidLink, and other list links open a preview.
   */
  fun openLink(link: String) {
    if (!tryJoin(link, prefs.apiUrl())) {
      val parsed = Links.parseListLink(link)
      if (parsed == null) {
        events.trySend(UiEvent(InvalidLink))
        return
      }
      if (parsed is DirectLink) {
        if (parsed.listId == prefs.listId()) {
          val server = parsed.server
          if ((server ?: prefs.apiUrl()) == prefs.apiUrl()) {
            return
          }
        }
      }
      joinJob?.cancel()
      linkJob?.cancel()
      state.update { it.copy(listPreview = ListPreview(parsed.listId, null, null, null), joinLink = null) }
      val version = state.value.version
      linkJob = scope.launch { previewLink(parsed, version, link) }
    }
  }

  /**
   * sameServer is taken before reset. The list is added to the followed lists, and api_url is
   * written only when no server is configured yet. It ends by reloading server info and
   * connecting.
   */
  fun switchTo(server: String, listId: String, name: String) {
    val sameServer = server == state.value.server
    reset()
    prefs.saveFollowedLists(prefs.followedLists().withList(FollowedList(ListKey(server, listId), name)))
    if (prefs.configuredApiUrl().isBlank()) {
      prefs.preferences.edit().putString("api_url", server).apply()
    }
    state.update {
      it.copy(
        kind = startKind(prefs.userName(), server, listId),
        followedLists = prefs.followedLists().lists,
        serverUrl = prefs.configuredApiUrl(),
        serverInfo = if (sameServer) it.serverInfo else null,
        knownLists = if (sameServer) it.knownLists else prefs.savedFor(server)?.lists ?: emptyList(),
        isSaving = false,
        saveError = null,
        server = server,
        listId = listId,
        listName = name,
        connecting = false,
        isRefreshing = false,
        loadError = null,
        items = emptyList(),
        groups = emptyList(),
        timestamp = 0L,
        isSubmitting = false,
        submitError = null,
        listRemoved = false,
        listPreview = null,
        loading = null,
      )
    }
    refreshServerInfo()
    connect()
  }

  /**
   * Launched on scope with the version read before launching, so reset cancels it.
   */
  private suspend fun loadWithToken(server: String, version: Long, token: String) = Unit

  private suspend fun syncNow(version: Long) = Unit

  private suspend fun resolveAndSave(
    candidates: List<String>,
    name: String,
    onDone: () -> Unit,
    userName: String,
    serverInput: String,
  ) = Unit

  private suspend fun loadServerInfoAndStart(server: String, version: Long) = Unit

  private suspend fun syncAfter(delayMillis: Long, client: WocheneinkaufApi) = Unit

  private suspend fun copyItemTo(
    client: WocheneinkaufApi,
    item: ListItem,
    target: FollowedList,
    note: String,
    flag: Boolean?,
    requestId: String,
    listener: CopyListener,
  ) = Unit

  private suspend fun loadShareLink(server: String, version: Long, base: String, ids: List<String>) = Unit

  private suspend fun runAction(
    block: suspend (WocheneinkaufApi) -> Unit,
    client: WocheneinkaufApi,
    action: ListAction,
    flag: Boolean,
  ) = Unit

  private suspend fun connectSession(client: WocheneinkaufApi) = Unit

  private suspend fun createListOn(server: String, name: String) = Unit

  private suspend fun joinListFrom(link: ListLink, server: String) = Unit

  /**
   * Runs on viewModelScope with the generation and version captured by runSave.
   */
  private suspend fun performSave(action: suspend () -> Unit, generation: Long, version: Long, retry: () -> Unit) = Unit

  private suspend fun loadServerInfo(server: String, version: Long) = Unit

  private suspend fun join(invite: InviteLink, server: String, version: Long, link: String) = Unit

  /**
   * Launched by openLink with the raw link text and the version read before launching.
   */
  private suspend fun previewLink(link: ListLink, version: Long, input: String) = Unit
}
