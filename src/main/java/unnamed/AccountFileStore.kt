/*
 * Reads the device cache of a followed list: each list, keyed by its url and code, maps to one
 * JSON file in dir, which is decoded into an AccountCache.
 */
package unnamed

import java.io.File
import java.net.URLEncoder
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** What the device keeps of one followed list: the last snapshot and the changes not sent yet. */
@Serializable
data class AccountCache(
    val snapshot: ListResponse? = null,
    val syncTime: Long = 0L,
    val items: List<PendingItem> = emptyList(),
    val nextId: Long = -1L
)

/** One cache file per followed list in [dir]; the view model writes them (fileRecord). */
class AccountFileStore(val dir: File) {
    val json = Json { ignoreUnknownKeys = true }

    fun fileFor(key: ClassifierConfig): File =
        File(dir, URLEncoder.encode(key.url + "#" + key.code, "UTF-8") + ".json")

    /** A missing or unreadable file gives an empty cache. */
    fun load(key: ClassifierConfig): AccountCache = try {
        json.decodeFromString(AccountCache.serializer(), fileFor(key).readText(Charsets.UTF_8))
    } catch (e: Exception) {
        AccountCache()
    }
}
