/*
 * Exposes Kotlin's Unicode-aware whitespace test to Java as isWhitespace.
 */
@file:JvmName("CharUtils")

package unnamed

@JvmName("isWhitespace")
fun whitespace(char: Char): Boolean = char.isWhitespace()
