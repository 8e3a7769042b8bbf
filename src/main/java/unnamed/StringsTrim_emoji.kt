@file:JvmName("StringsTrim")
@file:JvmMultifileClass

package unnamed

fun isBlank(text: CharSequence): Boolean = text.isBlank()

fun trim(text: CharSequence): CharSequence = text.trim()

fun replaceRange(text: CharSequence, start: Int, end: Int, replacement: CharSequence): CharSequence =
    text.replaceRange(start, end, replacement)
