/*
 * Polls session.fetchEvents with the last known revision while the scope is active and reloads
 * owner's snapshot when a newer revision appears. The loop ends once owner.session no longer
 * matches this session or an error maps to AuthError. Other failures go through owner.handleError,
 * with a quick retry or a stored error and slow retry.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PollingLoopContinuation(
    val revision: Long,
    val session: WocheneinkaufApi,
    val owner: ScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var versionValue = revision
        var count = 0
        while (scope.isActive) {
            try {
                val fetchedVersion = session.fetchEvents(versionValue)
                // Another session may have replaced this one during the request; the loop then
                // ends without touching owner's state.
                if (session != owner.session) {
                    return
                }
                count = 0
                if (fetchedVersion > versionValue) {
                    if (owner.loadSnapshot()) {
                        // Example: fetched 7 and state revision 9 make the next poll send 9; state
                        // revision 5 makes it send 7.
                        versionValue = maxOf(fetchedVersion, owner.stateFlow.value.revision)
                    } else {
                        // versionValue is unchanged, so the next poll sees the same newer revision
                        // and tries the load again.
                        delay(5000L)
                    }
                } else if (owner.stateFlow.value.loadError != null) {
                    owner.loadSnapshot()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (session != owner.session) {
                    return
                }
                val outcome = owner.handleError(e, false) { owner.retryConnection() }
                if (outcome == AuthError) {
                    owner.onSessionClosed(session)
                    return
                }
                // count resets after every successful fetch, so each new run of failures gets one
                // quick retry.
                count++
                // The first failure is retried quickly; later ones are shown and retried slowly
                if (count == 1 && ScreenViewModel.shouldRetry(outcome)) {
                    delay(1000L)
                } else {
                    // Repeats until loadError is set on the latest state, so concurrent changes to
                    // other fields are kept.
                    do {
                        val current = owner.stateFlow.value
                    } while (!owner.stateFlow.compareAndSet(current, current.copy(loadError = outcome)))
                    delay(5000L)
                }
            }
        }
    }
}
