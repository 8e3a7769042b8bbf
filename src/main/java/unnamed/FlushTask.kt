/*
 * Sends the view model's queued changes to the server one at a time. FlushTask.invoke repeats
 * passes of processStream. A pass ends when the queue is empty or a failure stops it; after that
 * the list is reloaded, or the error is handled and retried after a pause. processStream rewrites
 * the queue after every head item, using EntryMerger.remapIds and mapItems to point later changes
 * at the ids the server returned, and it drops changes the server refused. FlushCompletion, given
 * a completion cause, marks the list as waiting if changes remain.
 */
package unnamed

import io.ktor.client.plugins.ResponseException
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The end of one pass over the queue: the changes the server refused, and the failure that stopped it, if any. */
data class SyncOutcome(val errors: List<PendingItem>, val skipped: Int, val failure: Exception?)

/**
 * Sends the queued changes of [vm] through [session], head first. A failure that a retry may cure
 * (no connection, a timeout) keeps the queue and tries again after a pause while the session lasts.
 */
class FlushTask(val vm: ScreenViewModel, val session: WocheneinkaufApi) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val outcome = processStream(vm, session)
            // If the view model has moved to another session during the pass, this job ends
            // without reloading or retrying.
            if (session != vm.session) return
            val failure = outcome.failure
            if (failure == null) {
                vm.loadSnapshot()
                // Changes queued while the list loaded are sent by this same job.
                if (vm.items.isEmpty()) return
                continue
            }
            val error = vm.handleError(failure, false) { vm.ensureLoading() }
            // The failed head is still queued, so the list is marked as waiting.
            vm.updateState(true)
            if (!ScreenViewModel.shouldRetry(error)) return
            // A retryable failure, such as no connection, is tried again every 5 seconds until it
            // succeeds, the error is no longer retryable, or the session changes.
            delay(5000L)
        }
    }

    /**
     * Drains the queue one head item at a time, re-reading it on every pass, and returns with a
     * null failure once it is empty. Each handler writes back the remaining queue, so the head is
     * removed only after the remote call succeeds.
     */
    suspend fun processStream(queue: ScreenViewModel, api: WocheneinkaufApi): SyncOutcome {
        val errors = ArrayList<PendingItem>()
        var skipped = 0

        while (true) {
            // Reading queue.items afresh on every pass picks up changes queued while a call was in
            // flight.
            val item = queue.items.firstOrNull() ?: return SyncOutcome(errors, skipped, null)
            try {
                when (item) {
                    is NewEntry -> {
                        // One creation can yield several server items. results pairs each created
                        // item's key with its server id, and these become a change's id and
                        // parentId.
                        val level1 = api.sendEntry(item.id, item.title, queue.settings.userName, item.description)
                        // Adds the count reported by the batch to the outcome's skipped total.
                        skipped += level1.count
                        // A creation marked checked becomes one CheckChange per result: two
                        // results give two checks, and none gives none.
                        val emitted: List<PendingItem> =
                            if (item.checked) level1.results.map { CheckChange(it.key, it.id, true) } else emptyList()
                        // New flag changes go ahead of the rest of the queue. Later changes under
                        // the created key are re-targeted onto each created result.
                        queue.setPending(emitted + mapItems(queue.items.drop(1), item.id, level1.results))
                    }
                    is EditChange -> {
                        // response.id becomes the parentId of every later edit, check or delete of
                        // the same item.
                        val response = api.runWithRetry { api.updateItemFields(item.parentId, item.title, null) }
                        queue.setPending(EntryMerger.remapIds(queue.items.drop(1), item.id, response.id))
                    }
                    is CheckChange -> {
                        val response = api.runWithRetry { api.updateItem(item.parentId, item.checked) }
                        queue.setPending(EntryMerger.remapIds(queue.items.drop(1), item.id, response.id))
                    }
                    is DeleteItem -> {
                        // Deletes and moves leave nothing to remap, so only the head is dropped.
                        api.runWithRetry { api.deleteItem(item.parentId) }
                        queue.setPending(queue.items.drop(1))
                    }
                    is MoveChange -> {
                        api.runWithRetry { api.moveItem(item.id, item.afterId) }
                        queue.setPending(queue.items.drop(1))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation ends the run instead of being recorded
                // as a rejected item.
                throw e
            } catch (failure: Exception) {
                // Rejected items are recorded and dropped; any other failure (including 429) ends the run.
                if (failure is ItemUpdateException ||
                    (failure is ResponseException && failure.response.status != HttpStatusCode.TooManyRequests)
                ) {
                    // The refused change is kept in errors for the outcome while the queue moves
                    // on, so one bad item does not block the ones behind it.
                    errors.add(item)
                    if (item is NewEntry) {
                        // Keep the current item, drop the changes that depend on the failed creation.
                        var first = true
                        // This must run before the drop(1) below. The head is still the failed
                        // creation here, so it is kept while every later change under the same key
                        // is removed.
                        val filtered = queue.items.filter {
                            if (first) {
                                first = false
                                true
                            } else {
                                ItemIds.idOf(it) != item.id
                            }
                        }
                        queue.setPending(filtered)
                    }
                    // Removes the failed item itself, whatever its type.
                    queue.setPending(queue.items.drop(1))
                } else {
                    // The item that failed stays at the head of the queue, so a later run starts
                    // again from it.
                    return SyncOutcome(errors, skipped, failure)
                }
            }
        }
    }

    /**
     * Re-targets the changes keyed by [ref] onto every item in [rewritten];
     * all other changes are kept as they are.
     */
    fun mapItems(base: List<PendingItem>, ref: Long, rewritten: List<SyncedItem>): ArrayList<PendingItem> {
        // With results [(key -5, id 10), (key -6, id 11)] and ref -1, Check(-1, p, true) becomes
        // Check(-5, 10, true) and Check(-6, 11, true).
        val result = ArrayList<PendingItem>()
        for (pending in base) {
            // A creation never matches, so it is always passed through unchanged. A matching
            // change of any other unlisted type yields an empty list and is dropped.
            val matches = ItemIds.idOf(pending) == ref && pending !is NewEntry
            val replacements: List<PendingItem> = when {
                !matches -> listOf(pending)
                // Multiplies a change across results. If [rewritten] holds 2 items, one edit
                // for [ref] becomes 2 edits, and if it holds none the edit disappears.
                pending is EditChange -> rewritten.map { entry ->
                    pending.copy(id = entry.key, parentId = entry.id)
                }
                pending is CheckChange -> rewritten.map { entry ->
                    pending.copy(id = entry.key, parentId = entry.id)
                }
                pending is DeleteItem -> rewritten.map { entry ->
                    DeleteItem(entry.key, entry.id)
                }
                else -> emptyList()
            }
            // Replacements take the original's place, so the queue order is kept.
            result.addAll(replacements)
        }
        return result
    }
}

/** When a flush ends with changes still queued, the list shows them as waiting. */
class FlushCompletion(val session: WocheneinkaufApi, val vm: ScreenViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Only the current session's job may mark the list, and a flush for an older session
        // leaves it alone. The cause is not read, so cancellation and failure are treated alike.
        if (session == vm.session && vm.items.isNotEmpty()) {
            vm.updateState(true)
        }
    }
}
