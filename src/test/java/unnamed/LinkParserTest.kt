/*
 * Checks LinkParser's text handling in isolation. parseLinkResult reads list links,
 * parseLinkTarget reads invite links marked by "b" after "#", and buildFragmentUrl builds invite
 * links. findLinkCandidates turns typed server text into urls to try, and formatWithDashes and
 * normalizeCode convert the code. One 26-symbol code is reused everywhere, so only the surrounding
 * form changes between cases. Rejected input is expected as null rather than an exception.
 */
package unnamed

import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkParserTest {
    // 26 symbols of "0123456789abcdefghjkmnpqrstvwxyz"
    private val code = "0123456789abcdefghjkmnpqrs"

    @Test
    fun listLinks() {
        // dashes, spaces, capitals and look-alikes (O -> 0, L -> 1) are forgiven
        assertEquals(CodeLink(null, code), LinkParser.parseLinkResult(" oL23-4567-89AB-CDEF-GHJK-MNPQ-RS \n"))
        // the web form keeps scheme, host and path without trailing slash; query and fragment go
        assertEquals(UrlCodeLink("https://list.example.org/w", code), LinkParser.parseLinkResult("https://list.example.org/w/?x=1#$code"))
        // The api address goes in percent-encoded as a query parameter and comes back decoded,
        // with port and path kept and the trailing slash dropped.
        val api = URLEncoder.encode("https://api.example.org:8443/v1/", "UTF-8")
        // The host is written "JOIN" in capitals and still counts as the join host.
        assertEquals(CodeLink("https://api.example.org:8443/v1", code), LinkParser.parseLinkResult("wocheneinkauf://JOIN?api=$api#$code"))
        // Without an api parameter, the CodeLink has a null server.
        assertEquals(CodeLink(null, code), LinkParser.parseLinkResult("wocheneinkauf://join#$code"))
        // found inside pasted text, closing quote and full stop trimmed
        assertEquals(UrlCodeLink("http://host:8080", code), LinkParser.parseLinkResult("Komm in meine Liste: „http://host:8080/#$code“."))
    }

    @Test
    fun inviteLinks() {
        // For an invite, a web link fills the second field of LinkTarget, with the base's trailing
        // slash removed.
        assertEquals(LinkTarget(null, "https://host/w", code), LinkParser.parseLinkTarget("https://host/w/#b$code"))
        // An app link fills the first field. A capital "B" with a dash after it is accepted, and
        // the text around the link, including the trailing "!", is dropped.
        assertEquals(LinkTarget("https://api.host", null, code), LinkParser.parseLinkTarget("see wocheneinkauf://join?api=https%3A%2F%2Fapi.host#B-$code!"))
        assertEquals(LinkTarget(null, null, code), LinkParser.parseLinkTarget("wocheneinkauf://join#b$code"))
        // The built link keeps the base's trailing slash, but parsing it back stores the base
        // without that slash.
        val shared = LinkParser.buildFragmentUrl("https://host/lists/", code)
        assertEquals("https://host/lists/#b$code", shared)
        assertEquals(LinkTarget(null, "https://host/lists", code), LinkParser.parseLinkTarget(shared))
        // a list link is no invite, and an invite is no list link
        assertNull(LinkParser.parseLinkTarget("https://host/#$code"))
        assertNull(LinkParser.parseLinkResult("https://host/#b$code"))
    }

    @Test
    fun badInput() {
        // A 25-symbol code and a 27-symbol code are both rejected, so the length must be exactly
        // 26.
        assertNull(LinkParser.parseLinkResult(code.dropLast(1)))
        assertNull(LinkParser.parseLinkResult(code + "0"))
        // 'u' is not in the alphabet and has no look-alike mapping, so the code fails.
        assertNull(LinkParser.parseLinkResult(code.replace('s', 'u')))
        // Only http and https web links are accepted, for list links and invites alike.
        assertNull(LinkParser.parseLinkResult("ftp://host/#$code"))
        assertNull(LinkParser.parseLinkTarget("ftp://host/#b$code"))
        // The app scheme accepts only the join host.
        assertNull(LinkParser.parseLinkResult("wocheneinkauf://open#$code"))
        // an api parameter that is no http(s) address rejects the link instead of being dropped
        assertNull(LinkParser.parseLinkResult("wocheneinkauf://join?api=ftp%3A%2F%2Fapi.host#$code"))
        assertNull(LinkParser.parseLinkTarget("wocheneinkauf://join?api=api.host#b$code"))
    }

    @Test
    fun serverCandidates() {
        // A bare host gives two candidates, the https form first and then the http form.
        assertEquals(listOf("https://example.org", "http://example.org"), LinkParser.findLinkCandidates("example.org"))
        // An explicit scheme is kept as the only candidate, with the surrounding spaces and the
        // trailing slash removed.
        assertEquals(listOf("http://example.org"), LinkParser.findLinkCandidates(" http://example.org/ "))
        // Blank text and text with an inner space give null, not an empty list.
        assertNull(LinkParser.findLinkCandidates(" \t"))
        assertNull(LinkParser.findLinkCandidates("a b"))
    }

    @Test
    fun dashedCodeRoundTrip() {
        // Groups of four are joined by dashes, so 26 symbols make six full groups and a final
        // group of two.
        val dashed = LinkParser.formatWithDashes(code)
        assertEquals("0123-4567-89ab-cdef-ghjk-mnpq-rs", dashed)
        assertEquals(code, LinkParser.normalizeCode(dashed))
    }
}
