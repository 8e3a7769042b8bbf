/*
 * Reads start and end back out of a packed range long.
 */
@file:JvmName("TextRange")

package unnamed

// A TextRange as compiled code holds it, packed in a long: start in the high 32 bits, end in the low ones.

fun getStart(range: Long): Int = (range shr 32).toInt()

/**
 * toInt keeps only the low 32 bits: packedRange(3, 7) gives end 7, and the shift gives start 3.
 */
fun getEnd(range: Long): Int = range.toInt()
