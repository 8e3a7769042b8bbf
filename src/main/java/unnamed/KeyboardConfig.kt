/*
 * Builds KeyboardOptions from plain ints. create checks the mask first and maps only the values it
 * keeps through keyboardType and imeAction. Example: create(0, 3, 7, 0) yields autocorrect off,
 * Number and Done, while mask 14 leaves autocorrect null and both types Unspecified, whatever
 * values are passed.
 */
@file:JvmName("KeyboardConfig")

package unnamed

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * KeyboardOptions as the compiled screens build it: autocorrect (0 off), the KeyboardType and
 * ImeAction values, and the $default mask of KeyboardOptions' parameters (bit 1 autocorrect, 2
 * keyboard type, 3 IME action; capitalization and the rest always default).
 */
fun create(autoCorrect: Int, keyboardType: Int, imeAction: Int, mask: Int): KeyboardOptions =
    KeyboardOptions(
        autoCorrectEnabled = if (mask and 2 != 0) null else autoCorrect != 0,
        keyboardType = if (mask and 4 != 0) KeyboardType.Unspecified else keyboardType(keyboardType),
        imeAction = if (mask and 8 != 0) ImeAction.Unspecified else imeAction(imeAction)
    )

/**
 * 0 and any value outside 1 to 9 become Unspecified.
 */
private fun keyboardType(value: Int): KeyboardType = when (value) {
    1 -> KeyboardType.Text
    2 -> KeyboardType.Ascii
    3 -> KeyboardType.Number
    4 -> KeyboardType.Phone
    5 -> KeyboardType.Uri
    6 -> KeyboardType.Email
    7 -> KeyboardType.Password
    8 -> KeyboardType.NumberPassword
    9 -> KeyboardType.Decimal
    else -> KeyboardType.Unspecified
}

/**
 * Here 0 maps to None, not Unspecified; values outside 0 to 7 fall back to Unspecified.
 */
private fun imeAction(value: Int): ImeAction = when (value) {
    0 -> ImeAction.None
    1 -> ImeAction.Default
    2 -> ImeAction.Go
    3 -> ImeAction.Search
    4 -> ImeAction.Send
    5 -> ImeAction.Previous
    6 -> ImeAction.Next
    7 -> ImeAction.Done
    else -> ImeAction.Unspecified
}
