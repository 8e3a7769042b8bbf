/*
 * Draws an empty Box, so only what the modifier adds, such as size or background, appears.
 */
@file:JvmName("ImageRenderer")

package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** foundation Box(modifier), the one without content. */
@Composable
fun render(modifier: Modifier) {
    Box(modifier)
}
