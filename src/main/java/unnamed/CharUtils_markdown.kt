@file:JvmName("CharUtils")
@file:JvmMultifileClass

package unnamed

@JvmName("isWhitespace")
fun whitespace(char: Char): Boolean = char.isWhitespace()
