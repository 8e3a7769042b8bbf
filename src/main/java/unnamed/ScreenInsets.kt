@file:JvmName("ScreenInsets")

package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Modifier.systemBarsPadding(), as the insets [insetsPadding] is given. */
@get:JvmName("getSystemBars")
val systemBarsInsets: (Modifier) -> Modifier = { it.systemBarsPadding() }

/** The padding of the window insets that [insets] picks (here only [systemBarsInsets]). */
@JvmName("applyInsets")
fun insetsPadding(modifier: Modifier, insets: (Modifier) -> Modifier): Modifier = insets(modifier)

/**
 * material3 IconButton (1.4: onClick, modifier, enabled, colors, interactionSource, shape,
 * content); the compiled call does not pass one of its defaulted values, taken here to be shape.
 */
@Composable
@JvmName("floatingButton")
fun materialIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit
) = IconButton(onClick, modifier, enabled, colors, interactionSource, content = content)
