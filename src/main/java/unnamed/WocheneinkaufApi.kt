/*
 * Wraps a list server's HTTP API in suspend functions that share one Ktor client running on an
 * OkHttp engine, whose builder is passed to CertPinning.apply. Each request URL is built from the
 * trimmed base URL, and the bearer token is added whenever one was given. JSON bodies are read and
 * written through one lenient Json instance, which runWithRetry also uses to parse error bodies.
 * Because expectSuccess is on, any non-2xx reply throws a ResponseException, which createBundles
 * and runWithRetry turn into feature or item-update errors. close releases both the client and the
 * engine.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json

class WocheneinkaufApi(baseUrlInput: String, private val authToken: String?) {
    /**
     * ignoreUnknownKeys lets extra server fields pass. With explicitNulls off, null properties are
     * left out of request bodies, and missing nullable fields decode as null. For example,
     * UpdateRequest(text, null, marked) is sent without a done field.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }

    private val engine: HttpClientEngine = OkHttpEngine(OkHttpConfig().apply {
        config { CertPinning.apply(this) }
    })
    val client: HttpClient = HttpClient(engine) {
        // Makes every non-2xx status throw a ResponseException, which the catch blocks in
        // createBundles and runWithRetry depend on.
        expectSuccess = true
        // No limits are set here; installing the plugin is what allows a timeout to surface as
        // HttpRequestTimeoutException, which runWithRetry refuses to retry.
        install(HttpTimeout)
        install(HttpCallValidator)
        install(ContentNegotiation) {
            json(this@WocheneinkaufApi.json)
        }
        defaultRequest {
            // Server-wide calls (info, words, privacy, new lists) carry no list token.
            if (authToken != null) header(HttpHeaders.Authorization, "Bearer $authToken")
        }
    }
    val baseUrl = baseUrlInput.trimEnd('/')

    suspend fun getList(): ListResponse = client.get("$baseUrl/list").body()
    suspend fun getWords(): WordList = client.get("$baseUrl/words").body()
    suspend fun getServerInfo(): ServerInfo = client.get("$baseUrl/info").body()
    /**
     * Only lastId is kept; passing it back as since on the next call continues from that point.
     */
    suspend fun fetchEvents(since: Long): Long = client.get("$baseUrl/events") { parameter("since", since) }.body<EventsResponse>().lastId
    suspend fun getImage(name: String, thumbnail: Boolean): ByteArray = client.get("$baseUrl/images/$name") {
        // Without the flag, no size parameter is sent and the full image bytes are returned.
        if (thumbnail) parameter("size", "thumb")
    }.body()

    suspend fun getPrivacy(lang: String): String =
        client.get("$baseUrl/privacy") { parameter("lang", lang) }.bodyAsText()

    suspend fun addItem(text: String, author: String): AddResponse = client.post("$baseUrl/items") {
        contentType(ContentType.Application.Json)
        setBody(EntryRequest(text = text, author = author))
    }.body()

    suspend fun addItemWithId(id: Long, text: String, author: String, note: String? = null): AddResponse = client.post("$baseUrl/items") {
        contentType(ContentType.Application.Json)
        setBody(EntryRequest(id = id, text = text, author = author, note = note))
    }.body()

    suspend fun updateItem(id: Long, done: Boolean): Item = client.patch("$baseUrl/items/$id") {
        contentType(ContentType.Application.Json)
        setBody(UpdateRequest(done = done))
    }.body()

    suspend fun updateItemFields(id: Long, text: String?, marked: Boolean?): Item = client.patch("$baseUrl/items/$id") {
        contentType(ContentType.Application.Json)
        // Arguments are positional: text, then done as null, then marked. Null values are omitted,
        // so only the fields supplied are sent.
        setBody(UpdateRequest(text, null, marked))
    }.body()

    suspend fun deleteItem(id: Long) {
        // The body is ignored, but an error status still throws because of expectSuccess.
        client.delete("$baseUrl/items/$id")
    }

    suspend fun moveItem(id: Long, after: Long?) {
        client.post("$baseUrl/items/$id/move") {
            contentType(ContentType.Application.Json)
            // A null after is omitted from the JSON rather than sent as null.
            setBody(MoveRequest(after))
        }
    }

    suspend fun clearDoneItems(): ClearResponse = client.delete("$baseUrl/items") {
        parameter("done", true)
    }.body()

    suspend fun renameList(name: String): RenameResponse = client.patch("$baseUrl/list") {
        contentType(ContentType.Application.Json)
        setBody(ListNameRequest(name))
    }.body()

    suspend fun createList(name: String): CreateListResponse = client.post("$baseUrl/lists") {
        contentType(ContentType.Application.Json)
        setBody(ListNameRequest(name))
    }.body()

    suspend fun deletePhoto(id: Long): OkResponse = client.delete("$baseUrl/photos/$id").body()

    suspend fun labelPhoto(photoId: Long, label: String): LabelResponse = client.patch("$baseUrl/photos/$photoId") {
        contentType(ContentType.Application.Json)
        setBody(PhotoLabelRequest(label))
    }.body()

    suspend fun uploadThumb(id: Long, bytes: ByteArray): OkResponse = client.put("$baseUrl/photos/$id/thumb") {
        // The raw JPEG is the body, with no JSON encoding.
        setBody(ByteArrayContent(bytes, ContentType.Image.JPEG))
    }.body()

    suspend fun uploadPhoto(bytes: ByteArray, text: String, author: String, persist: Boolean): PhotoUploadResponse = client.post("$baseUrl/photos") {
        // The metadata travels in query parameters because the body holds the image bytes.
        parameter("text", text)
        parameter("author", author)
        parameter("persist", persist)
        setBody(ByteArrayContent(bytes, ContentType.Image.JPEG))
    }.body()

    // A 404 status means the server has no bundle endpoint.
    suspend fun createBundles(items: List<String>): List<String> {
        return try {
            client.post("$baseUrl/bundles") {
                contentType(ContentType.Application.Json)
                setBody(BundleRequest(items))
            }.body<BundleCreated>().bundles
        } catch (e: ResponseException) {
            if (e.response.status == HttpStatusCode.NotFound) {
                // Any other error status is rethrown unchanged.
                throw UnsupportedFeatureException("bundles_unsupported")
            } else {
                throw e
            }
        }
    }

    suspend fun fetchBundle(bundleId: String): BundleResponse = client.get("$baseUrl/bundle") {
        // The bundle id is sent in a header instead of the URL.
        header("X-Wocheneinkauf-Bundle", bundleId)
    }.body()

    suspend fun sendEntry(id: Long, text: String, author: String, note: String?): AddResponse {
        // The caller supplies the id, and a failed first attempt is repeated once with that same
        // id.
        return runWithRetry { addItemWithId(id, text, author, note) }
    }

    // Runs the request and retries it once after an unexpected failure; a 404 answer is
    // reported as an ItemUpdateException telling whether the item is gone or the server failed.
    suspend fun <T> runWithRetry(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ResponseException) {
            val response = e.response
            if (response.status != HttpStatusCode.NotFound) {
                // Error statuses other than 404 propagate without a retry.
                throw e
            }
            // If the body is not the expected JSON, message is null and the result is UNAVAILABLE.
            // For example, {"error":"item not found"} gives CHANGED, while an HTML 404 page gives
            // UNAVAILABLE.
            val message = runCatching {
                json.decodeFromString(ErrorResponse.serializer(), response.bodyAsText()).error
            }.getOrNull()
            throw ItemUpdateException(
                if (message == "item not found") {
                    ItemUpdateFailure.CHANGED
                } else {
                    ItemUpdateFailure.UNAVAILABLE
                }
            )
        } catch (e: Exception) {
            // Timeouts are not retried, including socket timeouts wrapped in a cancellation.
            if (e is ItemUpdateException || e is HttpRequestTimeoutException || e.unwrapCancellationException() is SocketTimeoutException) {
                throw e
            }
            // This second attempt is not wrapped, so any failure, a 404 included, comes out as the
            // raw exception.
            block()
        }
    }

    fun close() {
        client.close()
        // A client built on an engine that was passed in does not close that engine, so it is
        // closed separately.
        engine.close()
    }
}
