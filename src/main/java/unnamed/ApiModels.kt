/*
 * Defines the kotlinx.serialization shapes of the server's requests and responses, the exceptions
 * for failed updates and missing features, and a hand-written serializer for PhotoRef. A field
 * with a default may be missing from incoming JSON. A field without one is required, and its
 * absence fails decoding with a SerializationException, which AppErrors.from turns into
 * ServerError.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

// The list server's JSON models, as WocheneinkaufApi sends and reads them.

@Serializable
data class Item(
    @JvmField val id: Long,
    @JvmField val text: String,
    @Serializable(with = PhotoRefSerializer::class) val photo: PhotoRef? = null,
    val createdAt: Long = 0L,
    val author: String? = null,
    @JvmField val done: Boolean = false,
    val marked: Boolean? = null,
    val note: String? = null,
    val updatedAt: Long = 0L
)

/** A photo that the list keeps in its library, with the name a person gave it. */
@Serializable
data class LibraryPhoto(val id: Long, val name: String, val label: String = "")

/**
 * title, entries and revision are required. members becomes an empty list when the server leaves
 * it out.
 */
@Serializable
data class ListResponse(
    val title: String,
    val entries: List<Item>,
    val members: List<LibraryPhoto> = emptyList(),
    val revision: Long
)

@Serializable
data class WordList(val version: String, val words: List<String>)

@Serializable
data class PrivacyLevel(val hash: String)

/**
 * Every field has a default, so {} decodes to all nulls. The JSON keys api_url, share_url and
 * words_hash map to the camel-case properties.
 */
@Serializable
@SerialName("app.wocheneinkauf.ServerInfo")
data class ServerInfo(
    val version: String? = null,
    @SerialName("api_url") val apiUrl: String? = null,
    @SerialName("share_url") val shareUrl: String? = null,
    val privacy: PrivacyLevel? = null,
    @SerialName("words_hash") val wordsHash: String? = null
)

@Serializable
data class EventsResponse(val lastId: Long)

/** One entry the server created for a queued entry: [key] is the id the app sent, [id] the server's. */
@Serializable
data class SyncedItem(val key: Long, val id: Long)

/** [count] is how many of the sent entries the server already had (a repeated request). */
@Serializable
data class AddResponse(val count: Int, val results: List<SyncedItem>)

@Serializable
data class EntryRequest(val id: Long? = null, val text: String, val author: String, val note: String? = null)

/**
 * All three fields default to null, so a request may carry any subset of them.
 */
@Serializable
data class UpdateRequest(val text: String? = null, val done: Boolean? = null, val marked: Boolean? = null)

@Serializable
data class MoveRequest(val after: Long?)

@Serializable
data class ClearResponse(val count: Int)

@Serializable
data class RenameResponse(val title: String)

@Serializable
data class ListNameRequest(val name: String)

@Serializable
data class CreateListResponse(val id: String, val title: String)

@Serializable
data class OkResponse(val ok: Boolean)

@Serializable
data class PhotoLabelRequest(val label: String)

@Serializable
data class LabelResponse(val id: Long, val label: String)

@Serializable
data class PhotoUploadResponse(val item: Item)

@Serializable
data class BundleRequest(val items: List<String>)

@Serializable
data class BundleCreated(val bundles: List<String>)

/** The ids of the lists a bundle link stands for. */
@Serializable
data class BundleResponse(val lists: List<String>)

/**
 * listId, note and includeCategory are nullable but have no defaults, so with Json's default
 * settings a decoded payload must carry each key, even if its value is null.
 */
@Serializable
data class TransferPayload(val listId: String?, val item: Item, val note: String?, val includeCategory: Boolean?)

/**
 * operation_id and target_revision are JSON keys, and all four fields are required.
 */
@Serializable
@SerialName("app.wocheneinkauf.TransferResult")
data class TransferResult(
    @SerialName("operation_id") val operationId: String,
    val item: Item,
    val revision: Long,
    @SerialName("target_revision") val targetRevision: Long
)

@Serializable
data class ErrorResponse(val error: String? = null)

/**
 * AppErrors.from turns this exception into FeatureError with the same feature.
 */
class UnsupportedFeatureException(val feature: String) : Exception(feature)

enum class ItemUpdateFailure { CHANGED, UNAVAILABLE }

/**
 * AppErrors.from maps CHANGED to HttpError(404) and UNAVAILABLE to ServerError.
 */
class ItemUpdateException(val failure: ItemUpdateFailure) : Exception(failure.name)

/** PhotoRef.java is a Java data class, so its serializer is written here: id and name required, thumb optional. */
object PhotoRefSerializer : KSerializer<PhotoRef> {
    /**
     * The order of the elements fixes the indexes that serialize and deserialize use: id 0, name
     * 1, thumb 2.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.wocheneinkauf.PhotoRef") {
        element<Long>("id")
        element<String>("name")
        element<Boolean>("thumb", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: PhotoRef) = encoder.encodeStructure(descriptor) {
        encodeLongElement(descriptor, 0, value.id)
        encodeStringElement(descriptor, 1, value.name)
        // thumb is always written, even when it is false.
        encodeBooleanElement(descriptor, 2, value.thumb)
    }

    override fun deserialize(decoder: Decoder): PhotoRef = decoder.decodeStructure(descriptor) {
        // mask records which elements were read: bit 0 for id, bit 1 for name, bit 2 for thumb.
        // JSON with only id and name gives mask 3. This function does not reject a missing id or
        // name; the mask and the values go to PhotoRef unchanged.
        var mask = 0
        var id = 0L
        var name: String? = null
        var thumb = false
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> { id = decodeLongElement(descriptor, 0); mask = mask or 1 }
                1 -> { name = decodeStringElement(descriptor, 1); mask = mask or 2 }
                2 -> { thumb = decodeBooleanElement(descriptor, 2); mask = mask or 4 }
                // An index outside the descriptor throws SerializationException.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw kotlinx.serialization.SerializationException("Unknown index $index")
            }
        }
        PhotoRef(mask, id, name, thumb)
    }
}
