@file:JvmName("TextRanges")

package unnamed

/** TextRange(start, end), packed as TextRange.getStart and getEnd read it. */
@JvmName("of")
fun packedRange(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
