/*
 * Holds the followed lists and which one is current, as a serializable value that add() replaces
 * instead of changing. FollowedList elements are written through FollowedListSerializer, whose two
 * indexed elements, identity then name, are shared by serialize and deserialize. A list matches
 * the current one by ClassifierConfig equality on both url and code, and the shared json instance
 * is set up to skip unknown keys.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.Json

/** A followed list: its server and its list code. */
@Serializable
data class ClassifierConfig(@JvmField val url: String, @JvmField val code: String)

/** The followed lists, as kept under "followed_lists", and the current one. */
@Serializable
data class FollowedLists(
    @JvmField val lists: List<@Serializable(with = FollowedListSerializer::class) FollowedList> = emptyList(),
    @JvmField val current: ClassifierConfig? = null
) {
    /**
     * Uses data-class equality, so a list is current only when both its url and code match; the
     * result is null when none matches, and the first one wins if several do.
     */
    val currentList: FollowedList?
        get() = lists.firstOrNull { it.identity == current }

    /** Follows [list], in place of one with the same identity, and makes it the current list. */
    fun add(list: FollowedList): FollowedLists {
        val known = lists.any { it.identity == list.identity }
        // Example: with lists A(x) and B(y), adding B2(y) gives A, B2 in the same order with
        // current y, while adding C(z) appends C and makes z current; the receiver is never
        // changed.
        return FollowedLists(if (known) lists.map { if (it.identity == list.identity) list else it } else lists + list, list.identity)
    }

    companion object {
        /**
         * Unknown keys in stored JSON are skipped instead of failing the decode.
         */
        @JvmField
        val json = Json { ignoreUnknownKeys = true }
    }
}

/** The server's word list as kept under "words": [text] is the server it came from. */
@Serializable
data class SavedWord(val version: String, @JvmField val text: String, val words: List<String>)

/** FollowedList.java is a Java data class, so its serializer is written here: both fields required. */
object FollowedListSerializer : KSerializer<FollowedList> {
    /**
     * The element order fixes the indices 0 and 1 that serialize and deserialize use, so
     * reordering these lines changes what each index means.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.wocheneinkauf.FollowedList") {
        element("identity", ClassifierConfig.serializer().descriptor)
        element("name", String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: FollowedList) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, ClassifierConfig.serializer(), value.identity)
        encodeStringElement(descriptor, 1, value.name)
    }

    override fun deserialize(decoder: Decoder): FollowedList = decoder.decodeStructure(descriptor) {
        // Bit 1 marks identity as seen and bit 2 marks name, so a complete object gives 3 and one
        // with only a name gives 2 with identity null; the mask goes to FollowedList's constructor
        // as is.
        var mask = 0
        var identity: ClassifierConfig? = null
        var name: String? = null
        while (true) {
            // Elements are taken in whatever order the input has them, until DECODE_DONE; any
            // index other than 0 or 1 fails.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> { identity = decodeSerializableElement(descriptor, 0, ClassifierConfig.serializer()); mask = mask or 1 }
                1 -> { name = decodeStringElement(descriptor, 1); mask = mask or 2 }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw kotlinx.serialization.SerializationException("Unknown index $index")
            }
        }
        FollowedList(mask, identity, name)
    }
}
