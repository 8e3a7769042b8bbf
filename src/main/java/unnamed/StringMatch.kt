/*
 * A prefix test that StringPrefixes.startsWith forwards to.
 */
@file:JvmName("StringMatch")

package unnamed

/**
 * With ignoreCase true, characters are compared case-insensitively.
 */
fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
