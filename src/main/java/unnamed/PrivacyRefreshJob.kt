/*
 * Runs one background task for ScreenViewModel or the session object, chosen by stage. The
 * view-model stages call withSession for the captured server. They write results into stateFlow
 * only if sequence is still the latest version and the server is still the configured base URL, so
 * results for a stale request or a switched server are dropped. Cancellation is always rethrown,
 * and other exceptions are handled per stage.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * A single suspend function object whose stage picks the work: 0 refreshes privacy info, 1
 * refreshes the word list, 2 retries privacy, and any other value deletes the item [sequence]
 * through the receiver.
 */
class PrivacyRefreshJob private constructor(
    val stage: Byte,
    val context: Any?,
    val argument: Any?,
    val sequence: Long,
) : suspend (Any?) -> Unit {

    /**
     * Maps the arguments onto the private constructor, with the view model as context and the
     * server as argument.
     */
    constructor(viewModel: ScreenViewModel, server: String, sequence: Long, stage: Byte) :
        this(stage, viewModel, server, sequence)

    /**
     * Stage 3 has no context: the receiver is the session, sequence the item to delete and
     * argument its base, which this server's delete does not take.
     */
    constructor(sequence: Long, timeout: Long?) : this(3, null, timeout, sequence)

    override suspend operator fun invoke(receiver: Any?) {
        when (stage.toInt()) {
            0 -> refreshPrivacy()
            1 -> refreshWords()
            2 -> retryPrivacy()
            else -> delayThenRun(receiver)
        }
    }

    private suspend fun refreshPrivacy() {
        val myServer = argument as String
        val vm = context as ScreenViewModel
        val _uiState = vm.stateFlow
        val wordListPrefs = vm.settings
        val result = try {
            vm.withSession(myServer, null, FetchServerInfo())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Reports the error only for the current request and server, with refreshData as the
            // retry action.
            if (vm.isLatestVersion(sequence) && myServer == wordListPrefs.baseUrl) {
                vm.handleError(e, false) { vm.refreshData() }
            }
            return
        }
        if (vm.isLatestVersion(sequence) && myServer == wordListPrefs.baseUrl) {
            _uiState.update { it.copy(serverInfo = result) }
            val resolved = result.wordsHash
            if (resolved != null) {
                // A missing stored word list gives null here, which also differs from the hash and
                // triggers a refresh.
                val currentDoc = wordListPrefs.loadWord(myServer)?.version
                if (resolved != currentDoc) {
                    // The stored word list is outdated, so it is fetched again for the current generation.
                    val generation = _uiState.value.generation
                    // The refresh is launched rather than awaited, so this stage finishes without
                    // waiting for the word list.
                    vm.scope.launch(block = PrivacyRefreshJob(vm, myServer, generation, 1))
                }
            }
            val privacy = result.privacy
            if (privacy != null) {
                val privacyHash: String? = privacy.hash
                // No dialog is shown without a privacy hash or while the stored API URL is blank.
                if (privacyHash == null || wordListPrefs.getStoredApiUrl().isBlank()) {
                    return
                }
                // The stored hash is kept per server under the privacy_hash: key prefix.
                val storedHash = wordListPrefs.prefs.getString("privacy_hash:$myServer", null)
                // The dialog appears only when the stored hash differs from the server's and no
                // invite dialog is already open.
                if (storedHash != privacyHash && _uiState.value.inviteDialog == null) {
                    vm.showDialog(privacyHash, true)
                }
            }
        }
    }

    private suspend fun refreshWords() {
        val myServer = argument as String
        val vm = context as ScreenViewModel
        val _uiState = vm.stateFlow
        val wordListPrefs = vm.settings
        val entry = try {
            vm.withSession(myServer, null) { it.getWords() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed word list refresh is ignored.
            return
        }
        // Word-list failures return early above, so only a successful fetch for the current
        // request and server reaches this point.
        if (vm.isLatestVersion(sequence) && myServer == wordListPrefs.baseUrl) {
            val key = "words"
            val value = WordListPrefs.JSON_FORMAT.encodeToString(
                SavedWord.serializer(),
                SavedWord(entry.version, myServer, entry.words),
            )
            // apply writes the preference asynchronously, so the UI state is updated right after
            // from the fetched words rather than from storage.
            wordListPrefs.prefs.edit().putString(key, value).apply()
            _uiState.update { it.copy(recentLinks = entry.words) }
        }
    }

    private suspend fun retryPrivacy() {
        val myServer = argument as String
        val vm = context as ScreenViewModel
        val _uiState = vm.stateFlow
        val wordListPrefs = vm.settings
        try {
            val result = vm.withSession(myServer, null, FetchServerInfo())
            if (vm.isLatestVersion(sequence) && myServer == wordListPrefs.baseUrl) {
                _uiState.update { it.copy(serverInfo = result) }
                val newHash = result.privacy?.hash
                if (newHash != null) {
                    // Unlike stage 0, this shows the dialog whenever a hash exists, without
                    // comparing it to the stored one.
                    vm.showDialog(newHash, false)
                } else {
                    // Without a new hash, an open invite dialog is rewritten through
                    // PrivacyState.copy; when none is open, inviteDialog stays null.
                    _uiState.update { s -> s.copy(inviteDialog = s.inviteDialog?.let { PrivacyState.copy(it, null, null, 0x10) }) }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (vm.isLatestVersion(sequence) && myServer == wordListPrefs.baseUrl) {
                _uiState.update { s ->
                    s.copy(
                        inviteDialog = s.inviteDialog?.let {
                            // handleError runs inside the update lambda, with createInvite as the
                            // retry action, and its result goes into the open dialog.
                            PrivacyState.copy(it, null, vm.handleError(e, true) { vm.createInvite() }, 0x20)
                        },
                    )
                }
            }
        }
    }

    private suspend fun delayThenRun(receiver: Any?) {
        // Stage 3 treats the receiver as the session API and deletes the item with id sequence;
        // argument is not read.
        val vm = receiver as WocheneinkaufApi
        vm.deleteItem(sequence)
    }
}
