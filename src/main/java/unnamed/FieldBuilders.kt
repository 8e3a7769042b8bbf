/*
 * Wraps material3's OutlinedTextField for String values with a shorter parameter list. Read-only
 * mode, the trailing icon, prefix, suffix and custom colours are not offered and stay at the
 * library defaults, while every other argument is passed straight through.
 */
@file:JvmName("FieldBuilders")

package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * material3 OutlinedTextField (String) as the compiled screens call it. R8 dropped the
 * always-default readOnly (4), trailingIcon (9), prefix (10), suffix (11) and colors (22) and the
 * third $changed int; the call sites' masks are renumbered from the 23 parameters to these 18
 * (5..8 -> 4..7, 12..21 -> 8..17).
 */
@Composable
fun textField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = OutlinedTextFieldDefaults.shape
) {
    // value, onValueChange, modifier and enabled are passed by position, matching the first four
    // parameters of OutlinedTextField, and the rest are passed by name so the parameters left out
    // keep their defaults. maxLines is derived from singleLine because a default may use earlier
    // parameters: singleLine true with no maxLines gives 1, false gives Int.MAX_VALUE, and passing
    // both lets maxLines win.
    OutlinedTextField(
        value, onValueChange, modifier, enabled, textStyle = textStyle, label = label, placeholder = placeholder,
        leadingIcon = leadingIcon, supportingText = supportingText, isError = isError,
        visualTransformation = visualTransformation, keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions, singleLine = singleLine, maxLines = maxLines, minLines = minLines,
        interactionSource = interactionSource, shape = shape
    )
}
