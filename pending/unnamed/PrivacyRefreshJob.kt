package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * A single suspend function object whose stage picks the work: 0 refreshes privacy info, 1
 * refreshes the word list, 2 retries privacy, and any other value runs the timeout on the
 * receiver.
 */
class PrivacyRefreshJob private constructor(
    val stage: Byte,
    val context: Any?,
    val argument: Any?,
    val sequence: Long,
) : suspend (Any?) -> Unit {

    constructor(viewModel: ServerViewModel, server: String, sequence: Long, stage: Byte) :
        this(stage, viewModel, server, sequence)

    /**
     * Stage 3 has no context, and argument holds the timeout, so only the receiver is used.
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
        val vm = context as ServerViewModel
        val _uiState = vm.stateFlow
        val wordListPrefs = vm.config
        val result = try {
            vm.resolveServerData(myServer, null, FetchLambda(2, null, 2)) as ServerInfo
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors are reported under the same currency check, so failures of superseded
            // requests stay silent.
            if (vm.isCurrent(sequence) && myServer == wordListPrefs.getBaseUrl()) {
                vm.handleError(e, false) { vm.retryPrivacy() }
            }
            return
        }
        // The result is applied only if this request is still current and the server is still the
        // base URL, so a late reply for another server or an older request cannot overwrite state.
        if (vm.isCurrent(sequence) && myServer == wordListPrefs.getBaseUrl()) {
            _uiState.update { it.copy(privacy = result) }
            val resolved = result.wordsVersion
            if (resolved != null) {
                // A missing stored word list gives null, which never equals the resolved version,
                // so it is fetched.
                val currentDoc = wordListPrefs.loadWord(myServer)?.version
                if (resolved != currentDoc) {
                    // The stored word list is outdated, so it is fetched again for the current generation.
                    val generation = _uiState.value.generation
                    vm.scope.launch(block = PrivacyRefreshJob(vm, myServer, generation, 1))
                }
            }
            val proposedApiUrl = result.privacy
            if (proposedApiUrl != null) {
                val currentApiUrl: String? = proposedApiUrl.hash
                // A missing hash or a blank stored API URL ends the refresh without checking the
                // stored privacy hash.
                if (currentApiUrl == null || wordListPrefs.getStoredApiUrl().isBlank()) {
                    return
                }
                val storedHash = wordListPrefs.prefs.getString("privacy_hash:$myServer", null)
                // A new hash starts loading only when no privacy dialog is open, so an open dialog
                // is not replaced.
                if (storedHash != currentApiUrl && _uiState.value.privacyDialog == null) {
                    vm.startLoading(currentApiUrl, true)
                }
            }
        }
    }

    private suspend fun refreshWords() {
        val myServer = argument as String
        val vm = context as ServerViewModel
        val _uiState = vm.stateFlow
        val wordListPrefs = vm.config
        val entry = try {
            vm.resolveServerData(myServer, null, FetchLambda(2, null, 3)) as WordListEntry
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed word list refresh is ignored.
            return
        }
        if (vm.isCurrent(sequence) && myServer == wordListPrefs.getBaseUrl()) {
            val key = "words"
            val value = ServerPreferences.json.encodeToString(
                WordListEntry.serializer(),
                WordListEntry(entry.version, myServer, entry.words),
            )
            wordListPrefs.prefs.edit().putString(key, value).apply()
            _uiState.update { it.copy(words = entry.words) }
        }
    }

    private suspend fun retryPrivacy() {
        val myServer = argument as String
        val vm = context as ServerViewModel
        val _uiState = vm.stateFlow
        val wordListPrefs = vm.config
        try {
            val result = vm.resolveServerData(myServer, null, FetchLambda(2, null, 8)) as ServerInfo
            if (vm.isCurrent(sequence) && myServer == wordListPrefs.getBaseUrl()) {
                _uiState.update { it.copy(privacy = result) }
                val newApiUrl = result.privacy?.hash
                if (newApiUrl != null) {
                    vm.startLoading(newApiUrl, false)
                } else {
                    // With no hash the dialog content is cleared, and an absent dialog stays null.
                    _uiState.update { s -> s.copy(privacyDialog = s.privacyDialog?.copy(content = null)) }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (vm.isCurrent(sequence) && myServer == wordListPrefs.getBaseUrl()) {
                _uiState.update { s ->
                    s.copy(
                        privacyDialog = s.privacyDialog?.copy(
                            content = null,
                            error = vm.handleError(e, true) { vm.retryPrivacy() },
                        ),
                    )
                }
            }
        }
    }

    private suspend fun delayThenRun(receiver: Any?) {
        val vm = receiver as ApiClient
        vm.scheduleTimeout(sequence, argument as Long?)
    }
}
