/*
 * Two small composable wrappers: one shows a message on a rounded surface in the theme's
 * error-container colours, and the other makes the text inside its content selectable.
 */
@file:JvmName("Dividers")

package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A warning banner: [text] on the error container colour. */
@Composable
@JvmName("divider")
fun warningBanner(text: String) {
    Surface(
        color = MaterialTheme.colorScheme.errorContainer,
        contentColor = MaterialTheme.colorScheme.onErrorContainer,
        shape = MaterialTheme.shapes.medium
    ) {
        // The padding sits inside the surface, so the colour extends 12dp past the text on every
        // side.
        Text(text, Modifier.padding(12.dp), style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * foundation SelectionContainer(modifier, content): its text can be selected and copied. R8 dropped
 * the constant $default (the modifier comes as null).
 */
@Composable
@JvmName("show")
fun selectionContainer(modifier: Modifier?, content: @Composable () -> Unit) {
    // A null modifier becomes the empty Modifier, so callers that need no decoration may pass
    // null.
    SelectionContainer(modifier ?: Modifier, content)
}
