/*
 * Maps an int to KeyboardCapitalization and leaves every other KeyboardOptions field at its
 * default; any value outside 0 to 3 gives Unspecified.
 */
@file:JvmName("Keyboards")

package unnamed

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization

/** KeyboardOptions with only the capitalization set, given as its int: 0 none, 1 characters, 2 words, 3 sentences. */
fun options(capitalization: Int): KeyboardOptions = KeyboardOptions(
    capitalization = when (capitalization) {
        0 -> KeyboardCapitalization.None
        1 -> KeyboardCapitalization.Characters
        2 -> KeyboardCapitalization.Words
        3 -> KeyboardCapitalization.Sentences
        else -> KeyboardCapitalization.Unspecified
    }
)
