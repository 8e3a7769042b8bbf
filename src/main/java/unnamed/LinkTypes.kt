/*
 * Holds the parsed forms of shared links. A bundle target carries its code and at most one server
 * address. A list link is either a bare code with an optional server or a web base address.
 */
package unnamed

/** A bundle ("invite") link `…#b<code>`: the app-scheme form fills [api], the web form [web]. */
data class LinkTarget(val api: String?, val web: String?, val code: String)

/** A list link, as LinkParser.parseLinkResult reads it. */
sealed class RequestParams {
    /**
     * Every list-link form carries the code; the forms differ only in where the server comes from.
     */
    abstract val code: String
}

/** A bare code (no server) or `wocheneinkauf://join?api=…#CODE`. */
data class CodeLink(val server: String?, override val code: String) : RequestParams()

/** A web address `http(s)://base#CODE`; [url] is the base without query and fragment. */
data class UrlCodeLink(val url: String, override val code: String) : RequestParams()
