/*
 * Wraps a remote list service behind suspend methods, each of which builds a fresh lq0 request,
 * points it at a path under baseUrl, attaches named values or a body, sends it through the shared
 * client with bu0(request, client).n() and decodes the reply into the expected type. The json,
 * engine and client fields are made once in the constructor and shared by every call until close
 * releases them. Only createBundles and runItemUpdate inspect failures themselves: they look at
 * the y12 status, and every other method lets errors reach the caller unchanged.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

/**
 * The url is not stored as given; only its trimmed form in baseUrl is kept, while accessToken
 * stays a public property.
 */
class ApiClient(url: String, val accessToken: String) {
    /**
     * Property initializers run before the init block, so json already exists when the client is
     * configured; runItemUpdate later uses it to decode ErrorResponse bodies.
     */
    val json: py0 = gm.d(yu2(17))
    val engine: gp0
    val client: xo0
    val baseUrl: String

    /**
     * The engine must exist before the client, since xo0 is built from it; the same config object
     * receives every setting before it is passed to xo0.
     */
    init {
        val engineConfig = y70()
        engineConfig.a = f(u91(11), yu2(18), 24)
        engine = xk1(engineConfig)

        val config = bp0(0)
        config.a = true
        config.f(lx.e, y03(this, 0))
        config.f(nr0.b, yu2(19))
        config.f(vo0.b, y03(this, 1))
        config.f(y10.b, xl(y03(this, 2), 19))
        client = xo0(engine, config)
        // trimEnd removes every trailing slash, so a url ending in "api//" becomes "api" and each
        // "$baseUrl/…" path joins with exactly one slash.
        baseUrl = url.trimEnd('/')
    }

    /**
     * The body type is declared with pr2 before sending, and the reply is decoded and cast to
     * AddResponse; a reply of another type fails at the cast.
     */
    suspend fun addItem(text: String, author: String, hint: String): AddResponse {
        val request = lq0()
        request.c(up0.c)
        ys2.b(request.a, "$baseUrl/items")
        bm.o(request, ox.a)
        request.d = ItemRequest(text, author, null, hint)
        // typeOf is wrapped so that a failure to build the full type yields null, leaving pr2 with
        // only the class.
        request.b(pr2(ItemRequest::class, try { typeOf<ItemRequest>() } catch (e: Throwable) { null }))
        request.c(up0.c)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(AddResponse::class, try { typeOf<AddResponse>() } catch (e: Throwable) { null }))
        return result as AddResponse
    }

    /**
     * Each value except the raw bytes is attached by name; persist is always sent, and note is
     * added only when it is non-null.
     */
    suspend fun uploadPhoto(data: ByteArray, text: String, author: String, persist: Boolean, note: String?): PhotoUploadResponse {
        val request = lq0()
        val method = up0.c
        request.c(method)
        ys2.b(request.a, "$baseUrl/photos")
        js1.q(request, "text", text)
        js1.q(request, "author", author)
        js1.q(request, "persist", persist)
        if (note != null) {
            js1.q(request, "note", note)
        }
        // The bytes are sent as the body with null type info, so nothing is serialized; the method
        // constant is then stored again directly in b.
        request.d = ik(data, qx.a)
        request.b(null)
        request.b = method
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(PhotoUploadResponse::class, try { typeOf<PhotoUploadResponse>() } catch (e: Throwable) { null }))
        return result as PhotoUploadResponse
    }

    /**
     * Identical to addItem except that base fills the third ItemRequest argument, where addItem
     * passes null.
     */
    suspend fun addItemWithBase(base: Long, text: String, author: String, hint: String): AddResponse {
        val request = lq0()
        request.c(up0.c)
        ys2.b(request.a, "$baseUrl/items")
        bm.o(request, ox.a)
        request.d = ItemRequest(text, author, base, hint)
        request.b(pr2(ItemRequest::class, try { typeOf<ItemRequest>() } catch (e: Throwable) { null }))
        request.c(up0.c)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(AddResponse::class, try { typeOf<AddResponse>() } catch (e: Throwable) { null }))
        return result as AddResponse
    }

    /**
     * The authorization string is attached under a fixed name rather than in the body, and method
     * up0.b is set only after the URL.
     */
    suspend fun fetchBundle(authorization: String): BundleResponse {
        val request = lq0()
        ys2.b(request.a, "$baseUrl/bundle")
        js1.n(request, "X-Wocheneinkauf-Bundle", authorization)
        request.c(up0.b)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(BundleResponse::class, try { typeOf<BundleResponse>() } catch (e: Throwable) { null }))
        return result as BundleResponse
    }

    /**
     * The client is closed before the engine it was built from; calls made after close are not
     * guarded here.
     */
    fun close() {
        client.close()
        engine.close()
    }

    /**
     * Only the bundles list is returned, so any other fields of BundleCreated are dropped.
     */
    suspend fun createBundles(names: List<String>): List<String> {
        try {
            val request = lq0()
            request.c(up0.c)
            ys2.b(request.a, baseUrl + "/bundles")
            bm.o(request, ox.a)
            request.d = BundlesRequest(names)
            request.b(pr2(BundlesRequest::class, try { typeOf<BundlesRequest>() } catch (e: Throwable) { null }))
            request.c(up0.c)
            val response = bu0(request, client).n()
            val result = response.h().a(pr2(BundleCreated::class, try { typeOf<BundleCreated>() } catch (e: Throwable) { null }))
            return (result as BundleCreated).bundles
        } catch (e: y12) {
            // Translate this status into the client's machine token.
            if (e.f.d() == ir0.m) {
                throw ApiException("bundles_unsupported")
            }
            // Any other status is rethrown as the original y12, so callers still see it.
            throw e
        }
    }

    suspend fun createList(name: String): CreateListResponse {
        val request = lq0()
        request.c(up0.c)
        ys2.b(request.a, "$baseUrl/lists")
        bm.o(request, ox.a)
        request.d = ListRequest(name)
        request.b(pr2(ListRequest::class, try { typeOf<ListRequest>() } catch (e: Throwable) { null }))
        request.c(up0.c)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(CreateListResponse::class, try { typeOf<CreateListResponse>() } catch (e: Throwable) { null }))
        return result as CreateListResponse
    }

    /**
     * Sends with up0.f and ignores the reply body; base is added only when at is non-null, under
     * the name "base" rather than "at".
     */
    suspend fun getItem(id: Long, at: Long?) {
        val request = lq0()
        val method = up0.f
        request.c(method)
        ys2.b(request.a, baseUrl + "/items/" + id)
        if (at != null) {
            js1.q(request, "base", at)
        }
        request.b = method
        bu0(request, client).n()
    }

    /**
     * Returns just the since field of the decoded EventsResponse, which a caller can pass back as
     * the next since value.
     */
    suspend fun getEventsSince(since: Long): Long {
        val request = lq0()
        ys2.b(request.a, "$baseUrl/events")
        js1.q(request, "since", since)
        request.c(up0.b)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(EventsResponse::class, try { typeOf<EventsResponse>() } catch (e: Throwable) { null }))
        return (result as EventsResponse).since
    }

    suspend fun getPhoto(id: Long): OkResponse {
        val request = lq0()
        val method = up0.f
        request.c(method)
        ys2.b(request.a, baseUrl + "/photos/" + id)
        request.b = method
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(OkResponse::class, try { typeOf<OkResponse>() } catch (e: Throwable) { null }))
        return result as OkResponse
    }

    /**
     * When thumb is false no size value is sent at all; it is never sent as "full" or as false.
     */
    suspend fun fetchImage(hash: String, thumb: Boolean): ByteArray {
        val request = lq0()
        ys2.b(request.a, baseUrl + "/images/" + hash)
        if (thumb) {
            js1.q(request, "size", "thumb")
        }
        request.c(up0.b)
        val response = bu0(request, client).n()
        // The reply is decoded straight into a ByteArray instead of a data class.
        val result = response.h().a(pr2(ByteArray::class, try { typeOf<ByteArray>() } catch (e: Throwable) { null }))
        return result as ByteArray
    }

    suspend fun getServerInfo(): ServerInfo {
        val request = lq0()
        ys2.b(request.a, "$baseUrl/info")
        request.c(up0.b)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(ServerInfo::class, try { typeOf<ServerInfo>() } catch (e: Throwable) { null }))
        return result as ServerInfo
    }

    suspend fun getList(): ListResponse {
        val request = lq0()
        ys2.b(request.a, "$baseUrl/list")
        request.c(up0.b)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(ListResponse::class, try { typeOf<ListResponse>() } catch (e: Throwable) { null }))
        return result as ListResponse
    }

    suspend fun moveItem(id: Long, after: Long?) {
        val request = lq0()
        request.c(up0.c)
        ys2.b(request.a, baseUrl + "/items/" + id + "/move")
        bm.o(request, ox.a)
        request.d = MoveRequest(after)
        request.b(pr2(MoveRequest::class, try { typeOf<MoveRequest>() } catch (e: Throwable) { null }))
        request.c(up0.c)
        bu0(request, client).n()
    }

    /**
     * Reads the reply as plain text with gk.s, the same read runItemUpdate uses for error bodies,
     * instead of decoding a typed object.
     */
    suspend fun getPrivacyPolicy(lang: String): String {
        val request = lq0()
        ys2.b(request.a, "$baseUrl/privacy")
        js1.q(request, "lang", lang)
        request.c(up0.b)
        val response = bu0(request, client).n()
        return gk.s(response, ap.a)
    }

    /**
     * Despite its name, this sends a LabelRequest carrying name with method up0.e to /photos/{id}
     * and returns the decoded LabelResponse.
     */
    suspend fun getPhotoLabel(id: Long, name: String): LabelResponse {
        val request = lq0()
        request.c(up0.e)
        ys2.b(request.a, baseUrl + "/photos/" + id)
        bm.o(request, ox.a)
        request.d = LabelRequest(name)
        request.b(pr2(LabelRequest::class, try { typeOf<LabelRequest>() } catch (e: Throwable) { null }))
        request.c(up0.e)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(LabelResponse::class, try { typeOf<LabelResponse>() } catch (e: Throwable) { null }))
        return result as LabelResponse
    }

    /**
     * Sends the same ListRequest body as createList, but to /list with up0.e instead of up0.c to
     * /lists.
     */
    suspend fun renameList(name: String): RenameResponse {
        val request = lq0()
        request.c(up0.e)
        ys2.b(request.a, "$baseUrl/list")
        bm.o(request, ox.a)
        request.d = ListRequest(name)
        request.b(pr2(ListRequest::class, try { typeOf<ListRequest>() } catch (e: Throwable) { null }))
        request.c(up0.e)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(RenameResponse::class, try { typeOf<RenameResponse>() } catch (e: Throwable) { null }))
        return result as RenameResponse
    }

    /**
     * Only checked is set on PatchRequest; base is attached by name only when non-null.
     */
    suspend fun updateItem(id: Long, checked: Boolean, base: Long?): Item {
        val request = lq0()
        request.c(up0.e)
        ys2.b(request.a, baseUrl + "/items/" + id)
        if (base != null) {
            js1.q(request, "base", base)
        }
        bm.o(request, ox.a)
        request.d = PatchRequest(checked = checked)
        request.b(pr2(PatchRequest::class, try { typeOf<PatchRequest>() } catch (e: Throwable) { null }))
        request.c(up0.e)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(Item::class, try { typeOf<Item>() } catch (e: Throwable) { null }))
        return result as Item
    }

    // Runs an item edit. A rejected edit becomes ItemUpdateException; other failures are retried once.
    suspend fun <T> runItemUpdate(block: suspend () -> T): T {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: y12) {
            // A rejected status is taken from e.f; any status other than ir0.m is rethrown as is
            // and is not retried.
            val response = e.f
            if (response.d() != ir0.m) {
                throw e
            }
            // runCatching turns an unreadable or non-JSON error body into null rather than a new
            // exception.
            val message = runCatching {
                json.a(ErrorResponse.serializer(), gk.s(response, ap.a)).error
            }.getOrNull()
            // Only the exact text "item not found" gives CHANGED; any other message, or null from
            // a failed parse, gives UNAVAILABLE.
            val reason = if (message == "item not found") UpdateFailure.CHANGED else UpdateFailure.UNAVAILABLE
            throw ItemUpdateException(reason)
        } catch (e: Exception) {
            // Exceptions thrown inside an earlier catch clause do not reach this one, so the
            // ItemUpdateException test applies only when block itself throws it.
            if (e is ItemUpdateException || e is k91 || vt1.H(e) is ad) {
                throw e
            }
            // The second attempt has no handler, so whatever it throws, including y12, reaches the
            // caller directly.
            return block()
        }
    }

    /**
     * Passes null for flagged and base, so this edit is sent without a "base" value.
     */
    suspend fun updateItemText(id: Long, text: String, author: String) {
        runItemUpdate { patchItem(id, text, null, author, null) }
    }

    /**
     * Unlike updateItem, the body names text, flagged and author, and flagged or author may be
     * null.
     */
    suspend fun patchItem(id: Long, text: String, flagged: Boolean?, author: String?, base: Long?): Item {
        val request = lq0()
        request.c(up0.e)
        ys2.b(request.a, baseUrl + "/items/" + id)
        if (base != null) {
            js1.q(request, "base", base)
        }
        bm.o(request, ox.a)
        request.d = PatchRequest(text = text, flagged = flagged, author = author)
        request.b(pr2(PatchRequest::class, try { typeOf<PatchRequest>() } catch (e: Throwable) { null }))
        request.c(up0.e)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(Item::class, try { typeOf<Item>() } catch (e: Throwable) { null }))
        return result as Item
    }

    /**
     * Like uploadPhoto, the raw bytes are the body with null type info, but the method is up0.d
     * and the path ends in /thumb.
     */
    suspend fun uploadThumbnail(id: Long, bytes: ByteArray): OkResponse {
        val request = lq0()
        val method = up0.d
        request.c(method)
        ys2.b(request.a, baseUrl + "/photos/" + id + "/thumb")
        request.d = ik(bytes, qx.a)
        request.b(null)
        request.b = method
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(OkResponse::class, try { typeOf<OkResponse>() } catch (e: Throwable) { null }))
        return result as OkResponse
    }

    /**
     * A plain read with up0.b and no parameters; the reply is decoded and cast to WordList.
     */
    suspend fun getWordList(): WordList {
        val request = lq0()
        ys2.b(request.a, "$baseUrl/words")
        request.c(up0.b)
        val response = bu0(request, client).n()
        val result = response.h().a(pr2(WordList::class, try { typeOf<WordList>() } catch (e: Throwable) { null }))
        return result as WordList
    }
}
