package unnamed

import java.util.concurrent.CancellationException

class PollingLoopContinuation(
    val intervalMillis: Long,
    val settings: ServerConnection,
    val owner: ServerViewModel
) : suspend (iz) -> Unit {

    override suspend fun invoke(event: iz) {
        var versionValue = intervalMillis
        var count = 0
        while (il.W(event)) {
            try {
                val fetchedVersion = settings.fetchVersion(versionValue)
                // A replaced connection ends this loop, so results from the old server are never
                // applied.
                if (settings != owner.connection) {
                    return
                }
                // A success resets the failure count, so the next failure again gets the quick
                // retry.
                count = 0
                if (fetchedVersion > versionValue) {
                    if (owner.refresh()) {
                        // versionValue becomes the higher of the two. For example, fetched 7 and
                        // state 9 gives 9. On a failed refresh it stays unchanged, so the next
                        // poll retries.
                        versionValue = maxOf(fetchedVersion, owner.uiState.value.version)
                    } else {
                        yl.s(5000L)
                    }
                } else if (owner.uiState.value.syncError != null) {
                    owner.refresh()
                }
            } catch (e: CancellationException) {
                // Cancellation must end the loop instead of being reported as a sync error.
                throw e
            } catch (e: Exception) {
                if (settings != owner.connection) {
                    return
                }
                val outcome = owner.handleError(e, false, ServerViewModelAction(owner, 4))
                if (outcome == ConnectionRejected) {
                    owner.dropConnection(settings)
                    return
                }
                count++
                // The first failure is retried quickly; later ones are shown and retried slowly
                if (count == 1 && outcome !is PersistentSyncError) {
                    yl.s(1000L)
                } else {
                    do {
                        val current = owner.uiState.value
                    } while (!owner.uiState.g(current, current.copy(syncError = outcome)))
                    yl.s(5000L)
                }
            }
        }
    }
}
