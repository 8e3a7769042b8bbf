/*
 * Exposes material3 Button with six leading parameters plus trailing content. Every Button
 * parameter not listed here keeps Button's own default.
 */
@file:JvmName("UiBuilders")

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * material3 Button as the compiled screens call it. R8 dropped three always-defaulted arguments
 * (taken here as border, contentPadding and interactionSource); the call sites' masks are
 * renumbered to these 7 parameters (Button's 9 = content is 6 here).
 */
@Composable
fun button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    content: @Composable RowScope.() -> Unit
) {
    // content is passed by name because Button's parameters between elevation and content are
    // skipped here, so those take Button's defaults.
    Button(onClick, modifier, enabled, shape, colors, elevation, content = content)
}
