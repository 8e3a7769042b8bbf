/*
 * Keeps a queue of local changes to list items compact and shows those changes over the server's
 * list. mergeRecursive is the entry point for a new change: it folds changes to a not-yet-sent
 * creation into that NewEntry, and otherwise defers to mergeChangeIntoList, which collapses
 * deletes and updates the latest check or edit in place. remapIds rewrites parents once the server
 * answers. applyChanges replays the whole queue on a copy of the items to give the list the user
 * sees. ItemIds supplies the target id that every step matches on.
 */
package unnamed

/** The queue of changes not sent yet: adding a change to it, and showing it over the server's items. */
object EntryMerger {
    /**
     * Folds a new change into a pending list. After a delete, at most one change per target
     * remains. Checks and edits update the last matching entry in place, so list order is kept.
     */
    fun mergeChangeIntoList(list: List<PendingItem>, change: PendingItem): List<PendingItem> {
        val targetId = ItemIds.idOf(change)
        when (change) {
            is DeleteItem ->
            {
                var index = 0
                val sameTarget = list.filter { it2 ->
                    ItemIds.idOf(it2) == targetId
                }
                // The loop looks for the first same-target change that carries a parent. For
                // example, [Check(5, parent 42), Move(5)] plus Delete(5, parent 7) gives Delete(5,
                // 42), with every change for other ids kept ahead of it in its order.
                var previousParent = null as Long?
                loop@ while (index < sameTarget.size) {
                    // A NewEntry or MoveChange falls to the else branch and leaves previousParent
                    // unchanged, so the search continues past it.
                    when (val other = sameTarget[index]) {
                        is EditChange ->
                        {
                            previousParent = other.parentId
                        }
                        is CheckChange ->
                        {
                            previousParent = other.parentId
                        }
                        is DeleteItem ->
                        {
                            previousParent = other.parentId
                        }
                        else -> {}
                    }
                    if (previousParent == null) {
                        index++
                    } else {
                        break@loop
                    }
                }
                // All changes for the target are dropped and one DeleteItem is appended,
                // carrying the found parent or else the delete's own parent.
                val parent = previousParent ?: change.parentId
                return list.filter {
                    ItemIds.idOf(it) != targetId
                } + DeleteItem(change.id, parent)
            }
            is CheckChange ->
            {
                // Matches on the CheckChange's own id. With no earlier check, the new one is
                // appended.
                val index = list.indexOfLast { it is CheckChange && it.id == targetId }
                // The earlier check keeps its position and parentId and takes only the new checked
                // value: [Check(5, p1, true), Edit(9)] plus Check(5, p2, false) gives [Check(5,
                // p1, false), Edit(9)].
                if (index < 0) {
                    return list + change
                }
                // The input list is copied before the replacement.
                val copy = ArrayList(list)
                copy[index] = (copy[index] as CheckChange).copy(
                    checked = change.checked
                )
                return copy
            }
            is EditChange ->
            {
                // Only the latest edit for the id is merged, so that edit's place in the queue and
                // its parentId stay as they were.
                val index = list.indexOfLast { it is EditChange && it.id == targetId }
                if (index < 0) {
                    return list + change
                }
                val copy = ArrayList(list)
                // An empty description counts as a value here and replaces the old one; it becomes
                // null only in applyChanges. For example, Edit(5, "Milk", "2 l") plus Edit(5,
                // null, "") gives Edit(5, "Milk", "").
                val existing = copy[index] as EditChange
                // A null title or description in the new edit keeps the existing value.
                copy[index] = existing.copy(
                    title = change.title ?: existing.title, description = change.description ?: existing.description
                )
                return copy
            }
            else ->
            {
                // Creations and moves are always appended, so several moves of one item all stay
                // queued and are replayed in order.
                return list + change
            }
        }
    }

    /**
     * Gives every edit, check and delete for id the parent parentId, keeping the list's length and
     * order; creations and moves pass through even when their id matches. FlushTask calls it with
     * the id the server returned after an update succeeds.
     */
    fun remapIds(list: List<PendingItem>, id: Long, parentId: Long): ArrayList<PendingItem> {
        val arrayList = ArrayList<PendingItem>(list.size)
        list.iterator().forEach {
            arrayList.add(
                if (it is EditChange && it.id == id) {
                    it.copy(parentId = parentId)
                } else if (it is CheckChange && it.id == id) {
                    it.copy(parentId = parentId)
                } else if (it is DeleteItem && it.id == id) {
                    DeleteItem(it.id, parentId)
                } else {
                    it
                }
            )
        }
        return arrayList
    }

    /**
     * Replays changes onto a copy of the items in order. Each change sees the result of the
     * earlier ones, so a create followed by an edit of the same id works. Changes whose target is
     * not found are skipped.
     */
    fun applyChanges(s: String, list: List<Item>, list2: List<PendingItem>): ArrayList<Item>? {
        val arrayList = ArrayList(list)
        list2.iterator().forEach {
            // This index is found before the branch, so a NewEntry ignores it; with duplicate ids,
            // only the first match is touched.
            val indexOfFirst = arrayList.indexOfFirst { it2 ->
                it2.id == ItemIds.idOf(it)
            }
            // A NewEntry is appended at the end even if an item with its id already exists.
            when (it) {
                is NewEntry ->
                {
                    // s is stored only when it is not blank, otherwise null.
                    arrayList.add(
                        Item(
                            it.id,
                            it.title,
                            null,
                            0L,
                            if (s.isBlank()) null else s,
                            it.checked,
                            null,
                            it.description,
                            0L
                        )
                    )
                }
                is EditChange ->
                {
                    if (indexOfFirst >= 0) {
                        // With a current note of "2 l", a null description keeps "2 l", "" gives
                        // null and "1 l" gives "1 l"; a null title likewise keeps the text.
                        val description = it.description
                        // A null description keeps the current one and an empty string clears it
                        // to null.
                        val newDescription = if (description == null) {
                            arrayList[indexOfFirst].note
                        } else if (description.length != 0) {
                            description
                        } else {
                            null
                        }
                        arrayList[indexOfFirst] = arrayList[indexOfFirst].copy(
                            text = it.title
                                ?: arrayList[indexOfFirst].text,
                            note = newDescription
                        )
                    }
                }
                is CheckChange ->
                {
                    if (indexOfFirst >= 0) {
                        arrayList[indexOfFirst] = arrayList[indexOfFirst].copy(
                            done = it.checked
                        )
                    }
                }
                is DeleteItem ->
                {
                    // A change for an id that is not in the list is ignored, and only the first
                    // matching item is removed.
                    if (indexOfFirst >= 0) {
                        arrayList.removeAt(indexOfFirst)
                    }
                }
                is MoveChange ->
                {
                    // The item is removed before afterId is looked up, so afterIndex + 1 is the
                    // slot right after that item. A null afterId moves it to the front. An afterId
                    // that is not found, including the item's own id, puts it back at its old
                    // index.
                    if (indexOfFirst < 0) return@forEach
                    val removed = arrayList.removeAt(indexOfFirst)
                    val afterId = it.afterId
                    if (afterId == null) {
                        arrayList.add(0, removed)
                        return@forEach
                    }
                    val afterIndex = arrayList.indexOfFirst { it2 ->
                        it2.id == afterId
                    }
                    // With [A, B, C], moving C after A first removes it to give [A, B], then finds
                    // A at 0 and inserts at 1, giving [A, C, B]; moving C after an unknown id puts
                    // it back at 2.
                    arrayList.add(
                        if (afterIndex >= 0) afterIndex + 1 else indexOfFirst,
                        removed
                    )
                }
                else ->
                {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
        return arrayList
    }

    /**
     * With recursively set, only the first element is examined as a possible NewEntry of the
     * target. The rest is merged non-recursively.
     */
    fun mergeRecursive(list: List<PendingItem>, change: PendingItem, recursively: Boolean): List<PendingItem> {
        if (recursively && list.isNotEmpty()) {
            val head = list.first()
            val rest = list.drop(1)
            if (head !is NewEntry || head.id != ItemIds.idOf(change)) {
                // A head that is not the target's creation is kept, and the rest is merged by the
                // non-recursive rules, which may still fold the change into a later NewEntry.
                return listOf(head) + (
                    mergeRecursive(rest, change, false)
                )
            }
            // A change to a just-created item is merged after the create. A MoveChange here falls
            // through and leaves the list unchanged.
            if (change !is MoveChange) {
                // Here the change is queued behind the creation rather than folded into it:
                // [NewEntry(-1), Edit(4)] plus Edit(-1) gives [NewEntry(-1), Edit(4), Edit(-1)].
                return listOf(head) + (
                    mergeChangeIntoList(rest, change)
                )
            }
        } else {
            val targetId = ItemIds.idOf(change)
            // A negative target id with a matching NewEntry in the list is folded into that
            // create instead of being queued separately.
            if (targetId < 0L && change !is NewEntry && list.isNotEmpty()) {
                // Only the first NewEntry with the id counts as found, but the map branches below
                // update every NewEntry with that id.
                val found = list.firstOrNull { it2 ->
                    it2 is NewEntry && it2.id == targetId
                }
                if (found != null) {
                    val id = ItemIds.idOf(change)
                    // For example, [NewEntry(-2), Edit(-2), Check(7)] plus Delete(-2) gives
                    // [Check(7)], so no change for the item stays queued.
                    if (change is DeleteItem) {
                        // Deleting such an item removes every change for it, the create included.
                        return list.filter { it2 ->
                            ItemIds.idOf(it2) != id
                        }.toList()
                    }
                    if (change is EditChange) {
                        return list.map { it2 ->
                            if (it2 is NewEntry && it2.id == id) {
                                // NewEntry(-2, "Milk", "2 l") plus Edit(-2, null, "") gives
                                // NewEntry(-2, "Milk", null), unlike mergeChangeIntoList, which
                                // keeps an empty description as it is.
                                val title = change.title
                                val description = change.description
                                // An empty description clears it to null, and a null one keeps the
                                // create's value.
                                it2.copy(
                                    title = if (title == null) it2.title else title,
                                    description = if (description == null) {
                                        it2.description
                                    } else if (description.length == 0) {
                                        null
                                    } else {
                                        description
                                    }
                                )
                            } else {
                                it2
                            }
                        }.toList()
                    }
                    // FlushTask later turns the creation's checked flag into CheckChanges once the
                    // server has created the item.
                    if (change is CheckChange) {
                        return list.map { it2 ->
                            if (it2 is NewEntry && it2.id == id) {
                                it2.copy(
                                    checked = change.checked
                                )
                            } else {
                                it2
                            }
                        }.toList()
                    }
                    // Other kinds, such as a move, leave the list unchanged in this case.
                    return list
                }
            }
            // A move of a negative id with no matching create is dropped. Everything else goes
            // through mergeChangeIntoList.
            if (change !is MoveChange || targetId >= 0L) {
                return mergeChangeIntoList(
                    list, change
                )
            }
        }
        // Only moves reach this line: one for the head's own creation, or one for a negative id
        // with no creation queued.
        return list
    }
}

/**
 * The when has no else, so it covers every PendingItem subtype; a new subtype must get a branch
 * here before the code compiles.
 */
object ItemIds {
    /** The item a change is for, as the device knows it. */
    fun idOf(change: PendingItem): Long = when (change) {
        is NewEntry -> change.id
        is EditChange -> change.id
        is CheckChange -> change.id
        is DeleteItem -> change.id
        is MoveChange -> change.id
    }
}
