@file:JvmName("StringPrefixes")

package unnamed

/** StringMatch.startsWith. */
@JvmName("startsWith")
fun prefixStartsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = startsWith(text, prefix, ignoreCase)

/** startsWith(prefix, startIndex, ignoreCase): [prefix] stands in [text] at [startIndex]. */
fun regionStartsWith(text: String, prefix: String, startIndex: Int, ignoreCase: Boolean): Boolean =
    text.startsWith(prefix, startIndex, ignoreCase)
