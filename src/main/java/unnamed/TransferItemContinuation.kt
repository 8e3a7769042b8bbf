/*
 * Posts an item to the transfer endpoint under baseUrl with Ktor, sending the target list id as a
 * header and a TransferPayload marked as JSON. The response body is decoded into a TransferResult,
 * with TypeInfo built from the class plus the full type when typeOf succeeds.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.utils.io.InternalAPI
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

class TransferItemContinuation(
    val settings: WocheneinkaufApi,
    val item: Item,
    val targetListId: String?,
    val listId: String?,
    val note: String?,
    val includeCategory: Boolean?
) : suspend () -> TransferResult {

    @OptIn(InternalAPI::class)
    override suspend fun invoke(): TransferResult {
        val client = settings.client
        val baseUrl = settings.baseUrl
        val url = "$baseUrl/items/${item.id}/transfer"
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.method = HttpMethod.Post
        requestBuilder.url.takeFrom(url)
        // Ktor's header adds nothing when the value is null, so a null targetListId sends the
        // request without this header.
        requestBuilder.header("X-Wocheneinkauf-Target-List", targetListId)
        requestBuilder.contentType(ContentType.Application.Json)

        // Carries listId, the whole item, note and includeCategory in the order the constructor
        // takes them.
        val payload = TransferPayload(listId, item, note, includeCategory)
        requestBuilder.body = payload
        // If the full type cannot be built, only the class is passed to TypeInfo and the request still
        // goes out.
        val payloadTypeInfo = try {
            typeOf<TransferPayload>()
        } catch (e: Throwable) {
            null
        }
        requestBuilder.bodyType = TypeInfo(TransferPayload::class, payloadTypeInfo)

        // Sends the request and waits for the response; the body is read from its call below.
        val httpResponse = HttpStatement(requestBuilder, client).execute()
        val responseTypeInfo = try {
            typeOf<TransferResult>()
        } catch (e: Throwable) {
            null
        }
        // The decoded body is cast to TransferResult, so a value of another type throws
        // ClassCastException here.
        return httpResponse.call.body(TypeInfo(TransferResult::class, responseTypeInfo)) as TransferResult
    }
}
