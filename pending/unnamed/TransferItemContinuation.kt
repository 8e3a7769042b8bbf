package unnamed

import kotlin.reflect.typeOf

class TransferItemContinuation(
    val settings: ServerConnection,
    val item: GroceryItem,
    val targetListId: String?,
    val listId: String?,
    val note: String?,
    val includeCategory: Boolean?
) : suspend () -> TransferResult {

    override suspend fun invoke(): TransferResult {
        val client = settings.client
        val baseUrl = settings.baseUrl
        val url = "$baseUrl/items/${item.id}/transfer"
        val requestBuilder = tp0()
        requestBuilder.c(cp0.c)
        vp0.a
        mr2.b(requestBuilder.a, url)
        // The target list travels as a header, while listId goes in the body.
        ws1.v(requestBuilder, "X-Wocheneinkauf-Target-List", targetListId)
        ol.s(requestBuilder, hx.a)

        val payload = TransferPayload(listId, item, note, includeCategory)
        requestBuilder.d = payload
        // If the full type cannot be built, only the class is passed to dq2 and the request still
        // goes out.
        val payloadTypeInfo = try {
            typeOf<TransferPayload>()
        } catch (e: Throwable) {
            null
        }
        requestBuilder.b(dq2(TransferPayload::class, payloadTypeInfo))
        requestBuilder.c(cp0.c)

        val httpResponse = mt0(requestBuilder, client).n() as c10
        val requestInfo = httpResponse.h()
        val responseTypeInfo = try {
            typeOf<TransferResult>()
        } catch (e: Throwable) {
            null
        }
        return requestInfo.a(dq2(TransferResult::class, responseTypeInfo)) as TransferResult
    }
}
