/*
 * Reads invite codes and links out of user text. A code is 26 characters after lowercasing,
 * dropping dashes and whitespace, and mapping o to 0 and i and l to 1, taken from digits and the
 * letters other than i, l, o and u. parseLinkTarget and parseLinkResult first try the whole
 * trimmed text, then each http, https or wocheneinkauf URL found in it. They accept a code in an
 * http(s) URL fragment, or in a wocheneinkauf join link that may carry an api query URL. The other
 * helpers format codes in dashed groups, clean http(s) URLs and suggest URLs for input without a
 * scheme.
 */
package unnamed;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class LinkParser {
    /**
     * These characters are stripped from the end of a URL match, so a link followed by a comma,
     * period, bracket or quote in prose still parses.
     */
    public static final char[] TRAILING_PUNCTUATION = {'.', ',', ';', ':', '!', '?', ')', '\"', '\'', 8221, 8220, 187, 171};
    /**
     * Case-insensitive; a match runs from the scheme to the next whitespace, so trailing
     * punctuation is part of it.
     */
    public static final Regex URL_REGEX = new Regex("(?i)(?:https?|wocheneinkauf)://\\S+");

    /**
     * Splits the string into groups of 4 joined by dashes: abcdefghij becomes abcd-efgh-ij, and an
     * empty string gives an empty result.
     */
    public static String formatWithDashes(String code) {
        code.getClass();
        int length = code.length();
        int i = length / 4;
        if (length % 4 != 0) {
            i++;
        }
        ArrayList arrayList = new ArrayList(i);
        int i2 = 0;
        // The i2 >= 0 test ends the loop if i2 + 4 overflows int.
        while (i2 >= 0 && i2 < length) {
            int i3 = i2 + 4;
            // When fewer than 4 characters remain, the last group is cut at the string's end.
            int end = (i3 >= 0 && i3 <= length) ? i3 : length;
            String string = code.subSequence(i2, end).toString();
            string.getClass();
            arrayList.add(string);
            i2 = i3;
        }
        // A negative limit means no truncation, so the ellipsis is never added.
        return CollectionsKt.joinToString(arrayList, "-", "", "", -1, "...", null);
    }

    /**
     * Returns a LinkTarget for the trimmed text as a whole, or for the first URL match that
     * parses, in order of appearance, or null.
     */
    public static LinkTarget parseLinkTarget(String raw) {
        raw.getClass();
        String trimmed = StringsKt.trim(raw).toString();
        LinkTarget linkTargetParseTarget = parseTarget(trimmed);
        if (linkTargetParseTarget != null) {
            return linkTargetParseTarget;
        }
        Iterator<MatchResult> iterator = URL_REGEX.findAll(raw, 0).iterator();
        while (iterator.hasNext()) {
            String strTrimEnd = iterator.next().getValue();
            strTrimEnd.getClass();
            // A copy of the table is passed, so trimEnd cannot alter the shared array.
            LinkTarget linkTargetParseTarget2 = parseTarget(StringsKt.trimEnd(strTrimEnd, Arrays.copyOf(TRAILING_PUNCTUATION, TRAILING_PUNCTUATION.length)));
            if (linkTargetParseTarget2 != null) {
                return linkTargetParseTarget2;
            }
        }
        return null;
    }

    /**
     * Returns the URL-decoded value of the first query pair named exactly api that contains '='.
     * It returns null for a null query, for no such pair, or for a malformed percent escape. For
     * x=1&api=a%2Fb the result is a/b.
     */
    public static String extractApiParam(String str) {
        try {
            if (str != null) {
                for (String str2 : StringsKt.split(str, new char[]{'&'}, false, 0)) {
                    // A pair without '=' uses its whole text as the name, so a bare api pair is
                    // skipped by the contains check.
                    if (StringsKt.substringBefore(str2, '=', str2).equals("api") && StringsKt.contains(str2, '=', false)) {
                        try {
                            int iIndexOf$default = StringsKt.indexOf(str2, '=', 0, false);
                            // Decoding as UTF-8 also turns '+' into a space.
                            return URLDecoder.decode(iIndexOf$default != -1 ? str2.substring(iIndexOf$default + 1, str2.length()) : str2, "UTF-8");
                        } catch (IllegalArgumentException e) {
                            return null;
                        }
                    }
                }
            }
            return null;
        } catch (Throwable thrown) {
            // URLDecoder.decode with a charset name declares a checked exception; anything caught
            // here is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Input containing :// yields only its cleaned URL. Other non-empty input yields the https
     * form and then the http form, keeping those that pass normalizeHttpUrl. Empty input, or input
     * where nothing passes, gives null, never an empty list.
     */
    public static List<String> findLinkCandidates(String raw) {
        raw.getClass();
        String trimmed = StringsKt.trim(raw).toString();
        if (StringsKt.contains(trimmed, "://", false)) {
            String strNormalizeHttpUrl = normalizeHttpUrl(trimmed);
            if (strNormalizeHttpUrl != null) {
                return CollectionsKt.listOf(strNormalizeHttpUrl);
            }
        } else if (trimmed.length() != 0) {
            List candidates = CollectionsKt.listOfNotNull(new String[]{normalizeHttpUrl("https://".concat(trimmed)), normalizeHttpUrl("http://".concat(trimmed))});
            if (!candidates.isEmpty()) {
                return candidates;
            }
        }
        return null;
    }

    /**
     * Returns the canonical 26-character code or null. Length is checked after removals and
     * mapping, so Il-O becomes 110, three characters, and is rejected. A character outside the
     * alphabet, such as u, also gives null.
     */
    public static String normalizeCode(String code) {
        code.getClass();
        StringBuilder sb = new StringBuilder(code.length());
        String strLowercase = code.toLowerCase(Locale.ROOT);
        strLowercase.getClass();
        int length = strLowercase.length();
        for (int i = 0; i < length; i++) {
            char cCharAt = strLowercase.charAt(i);
            if (cCharAt != '-' && !CharsKt.isWhitespace(cCharAt)) {
                // Map look-alike letters to digits
                if (cCharAt == 'o') {
                    sb.append('0');
                } else if (cCharAt != 'i' && cCharAt != 'l') {
                    sb.append(cCharAt);
                } else {
                    sb.append('1');
                }
            }
        }
        String string = sb.toString();
        if (string.length() != 26) {
            return null;
        }
        int i2 = 0;
        while (i2 < string.length()) {
            if (StringsKt.contains("0123456789abcdefghjkmnpqrstvwxyz", string.charAt(i2), false)) {
                i2++;
            } else {
                return null;
            }
        }
        return string;
    }

    /**
     * Returns the input trimmed of whitespace and trailing slashes, spelled as given, so an
     * upper-case scheme stays upper-case. This happens only when it parses as a URI with an http
     * or https scheme in any case and a non-empty host; otherwise the result is null.
     */
    public static String normalizeHttpUrl(String raw) {
        raw.getClass();
        String strTrim = StringsKt.trim(raw).toString();
        String strTrimEnd = StringsKt.trimEnd(strTrim, '/');
        URI uri;
        try {
            uri = new URI(strTrimEnd);
        } catch (Exception e) {
            return null;
        }
        String scheme = uri.getScheme();
        String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if ((!Intrinsics.areEqual(lowerCase, "http") && !Intrinsics.areEqual(lowerCase, "https")) || uri.getHost() == null || uri.getHost().length() == 0) {
            return null;
        }
        return strTrimEnd;
    }

    /**
     * Uses the same two-step search as parseLinkTarget, but each candidate goes through
     * parseResult.
     */
    public static RequestParams parseLinkResult(String raw) {
        raw.getClass();
        String strTrim = StringsKt.trim(raw).toString();
        RequestParams requestParamsParseResult = parseResult(strTrim);
        if (requestParamsParseResult != null) {
            return requestParamsParseResult;
        }
        Iterator<MatchResult> iterator = URL_REGEX.findAll(raw, 0).iterator();
        while (iterator.hasNext()) {
            String strTrimEnd = iterator.next().getValue();
            strTrimEnd.getClass();
            RequestParams requestParamsParseResult2 = parseResult(StringsKt.trimEnd(strTrimEnd, Arrays.copyOf(TRAILING_PUNCTUATION, TRAILING_PUNCTUATION.length)));
            if (requestParamsParseResult2 != null) {
                return requestParamsParseResult2;
            }
        }
        return null;
    }

    /**
     * A bare code wins before any URI parsing and gives a CodeLink with no URL. Otherwise the
     * fragment itself must normalize to a code, with no prefix. An http(s) link with a host gives
     * a UrlCodeLink built from scheme, raw authority and raw path with trailing slashes removed,
     * dropping query and fragment. A wocheneinkauf link must have host join and gives a CodeLink,
     * carrying the api URL when present, or null when that URL is not http(s).
     */
    public static RequestParams parseResult(String str) {
        boolean zEquals;
        String strNormalizeCode = normalizeCode(str);
        if (strNormalizeCode != null) {
            return new CodeLink(null, strNormalizeCode);
        }
        URI uri;
        try {
            uri = new URI(str);
        } catch (Exception e) {
            return null;
        }
        String fragment = uri.getFragment();
        if (fragment == null) {
            return null;
        }
        String strNormalizeCode2 = normalizeCode(fragment);
        if (strNormalizeCode2 == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if (lowerCase == null) {
            return null;
        }
        if (lowerCase.equals("http") || lowerCase.equals("https")) {
            if (uri.getHost() == null || uri.getHost().length() == 0) {
                return null;
            }
            String scheme2 = uri.getScheme();
            String rawAuthority = uri.getRawAuthority();
            String rawPath = uri.getRawPath();
            if (rawPath == null) {
                rawPath = "";
            }
            return new UrlCodeLink(StringsKt.trimEnd(scheme2 + "://" + rawAuthority + rawPath, '/'), strNormalizeCode2);
        }
        if (!lowerCase.equals("wocheneinkauf")) {
            return null;
        }
        String host = null;
        if (uri.getHost() != null) {
            host = uri.getHost().toLowerCase(Locale.ROOT);
            host.getClass();
        }
        zEquals = Intrinsics.areEqual(host, "join");
        if (!zEquals) {
            return null;
        }
        String strExtractApiParam = extractApiParam(uri.getRawQuery());
        if (strExtractApiParam == null) {
            return new CodeLink(null, strNormalizeCode2);
        }
        String strNormalizeHttpUrl = normalizeHttpUrl(strExtractApiParam);
        if (strNormalizeHttpUrl != null) {
            return new CodeLink(strNormalizeHttpUrl, strNormalizeCode2);
        }
        return null;
    }

    /**
     * Unlike parseResult, the fragment must start with b once lowercased and stripped of dashes
     * and whitespace, and the rest must be a code. http(s) links put the cleaned scheme, authority
     * and path in the second LinkTarget argument. Join links on the wocheneinkauf scheme put the
     * api URL, if any, in the first argument, and fail when that URL is not http(s).
     */
    public static LinkTarget parseTarget(String input) {
        boolean zEquals;
        String strNormalizeCode;
        LinkTarget linkTarget;
        URI uri;
        try {
            uri = new URI(input);
        } catch (Exception e) {
            return null;
        }
        String fragment = uri.getFragment();
        if (fragment == null) {
            return null;
        }
        String lowerCase = fragment.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lowerCase.length(); i++) {
            char cCharAt = lowerCase.charAt(i);
            if (cCharAt != '-' && !CharsKt.isWhitespace(cCharAt)) {
                sb.append(cCharAt);
            }
        }
        String string = sb.toString();
        if (!StringsKt.startsWith(string, "b", false)) {
            strNormalizeCode = null;
        } else {
            strNormalizeCode = normalizeCode(string.substring(1));
        }
        if (strNormalizeCode == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String lowerCase2 = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if (lowerCase2 == null) {
            return null;
        }
        // The hash tests only choose a branch; each branch still confirms the scheme with equals,
        // so any scheme other than http, https or wocheneinkauf returns null.
        int iHashCode = lowerCase2.hashCode();
        if (iHashCode != -1053207477) {
            if (iHashCode != 3213448 ? !(iHashCode == 99617003 && lowerCase2.equals("https")) : !lowerCase2.equals("http")) {
                return null;
            }
            if (uri.getHost() == null || uri.getHost().length() == 0) {
                return null;
            }
            String scheme2 = uri.getScheme();
            String rawAuthority = uri.getRawAuthority();
            String rawPath = uri.getRawPath();
            if (rawPath == null) {
                rawPath = "";
            }
            return new LinkTarget(null, StringsKt.trimEnd(scheme2 + "://" + rawAuthority + rawPath, '/'), strNormalizeCode);
        }
        if (!lowerCase2.equals("wocheneinkauf")) {
            return null;
        }
        String host = null;
        if (uri.getHost() != null) {
            host = uri.getHost().toLowerCase(Locale.ROOT);
            host.getClass();
        }
        zEquals = Intrinsics.areEqual(host, "join");
        if (!zEquals) {
            return null;
        }
        String strExtractApiParam = extractApiParam(uri.getRawQuery());
        if (strExtractApiParam == null) {
            return new LinkTarget(null, null, strNormalizeCode);
        }
        String strNormalizeHttpUrl = normalizeHttpUrl(strExtractApiParam);
        if (strNormalizeHttpUrl != null) {
            linkTarget = new LinkTarget(strNormalizeHttpUrl, null, strNormalizeCode);
        } else {
            linkTarget = null;
        }
        if (linkTarget == null) {
            return null;
        }
        return linkTarget;
    }

    /**
     * Removes trailing slashes from the base and appends /#b and the code. parseTarget accepts
     * this form when the base is an http(s) URL with a host and the code is valid.
     */
    public static String buildFragmentUrl(String baseUrl, String code) {
        baseUrl.getClass();
        code.getClass();
        return StringsKt.trimEnd(baseUrl, '/') + "/#b" + code;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
