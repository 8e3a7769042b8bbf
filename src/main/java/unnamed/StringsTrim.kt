/*
 * Gives Java callers plain static names for Kotlin's CharSequence and String helpers. The mask
 * parameters are accepted and ignored.
 */
@file:JvmName("StringsTrim")

package unnamed

/**
 * True for empty text and for text made only of whitespace.
 */
fun isBlank(text: CharSequence): Boolean = text.isBlank()

/**
 * Drops leading and trailing whitespace; inner whitespace stays.
 */
fun trim(text: CharSequence): CharSequence = text.trim()

/**
 * Replaces the characters from start (inclusive) to end (exclusive); an end below start throws.
 */
fun replaceRange(text: CharSequence, start: Int, end: Int, replacement: CharSequence): CharSequence =
    text.replaceRange(start, end, replacement)

/** The lines of [text]. */
@JvmName("lines")
fun linesOf(text: String): List<String> = text.lines()

/** [text] without [first] and [second] at either end. */
fun trimChars(text: String, first: Char, second: Char): String = text.trim(first, second)

/** indexOf(string, startIndex, ignoreCase); [mask] marks the defaults, which are what is passed. */
fun indexOfString(text: String, string: String, startIndex: Int, ignoreCase: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int): Int =
    text.indexOf(string, startIndex, ignoreCase)

/** indexOf(char, startIndex); [mask] marks ignoreCase (not passed) as its default, false. */
fun indexOfChar(text: String, char: Char, startIndex: Int, @Suppress("UNUSED_PARAMETER") mask: Int): Int = text.indexOf(char, startIndex)

/**
 * A case-sensitive test for one character.
 */
fun containsChar(text: String, char: Char): Boolean = char in text
