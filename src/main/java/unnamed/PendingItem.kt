/*
 * Models the queued device changes as one serializable sealed hierarchy with one subclass per kind
 * of change. kotlinx.serialization writes a type discriminator with each value, so a mixed list of
 * them stores and restores as the base type.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * A change made on the device that waits to be sent. [id] is the item as the device knows it
 * (negative while the server has not created it yet); a [parentId] is the server's item that the
 * change is sent to, set once the server has created it. A move goes after [MoveChange.afterId].
 */
@Serializable
sealed class PendingItem

/**
 * A new item has no parentId because the server has not created it yet. Its id is the device's own
 * id, which stays negative until then.
 */
@Serializable
data class NewEntry(val id: Long, val title: String, val description: String?, val checked: Boolean) : PendingItem()

@Serializable
data class EditChange(val id: Long, val parentId: Long, val title: String?, val description: String?) : PendingItem()

@Serializable
data class CheckChange(val id: Long, val parentId: Long, val checked: Boolean) : PendingItem()

@Serializable
data class DeleteItem(val id: Long, val parentId: Long) : PendingItem()

@Serializable
data class MoveChange(val id: Long, val afterId: Long?) : PendingItem()
