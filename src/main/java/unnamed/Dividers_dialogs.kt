@file:JvmName("Dividers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * foundation SelectionContainer(modifier, content): its text can be selected and copied. R8 dropped
 * the constant $default (the modifier comes as null).
 */
@Composable
@JvmName("show")
fun selectionContainer(modifier: Modifier?, content: @Composable () -> Unit) {
    SelectionContainer(modifier ?: Modifier, content)
}
