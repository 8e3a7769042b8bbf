/*
 * Adapts two material calls for callers that pass packed colours and explicit masks.
 * withBackground turns a Long into a Color for Modifier.background. render places an IconButton
 * inside the given composer and fills in whatever the caller left out.
 */
@file:JvmName("ImageLoader")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Modifier.background(color, shape), the colour as its packed long. */
fun withBackground(modifier: Modifier, color: Long, shape: Shape): Modifier =
    modifier.background(Color(color.toULong()), shape)

/**
 * material3 IconButton(onClick, modifier, enabled, colors, interactionSource, content) as
 * EmojiPicker calls it, R8's order of arguments, in [composer]; [defaults] is the default mask
 * (bit 1 modifier, 2 enabled, 3 colors, 4 interactionSource).
 */
fun render(
    changed: Int,
    defaults: Int,
    content: @Composable () -> Unit,
    onClick: () -> Unit,
    composer: Composer,
    modifier: Modifier?,
    colors: IconButtonColors?,
    interactionSource: MutableInteractionSource?,
    enabled: Boolean
) = invokeComposableIn(composer.runtime, 0) {
    // Bit 2 of defaults forces enabled to true, so defaults 4 with enabled false still gives an
    // enabled button; modifier and colors fall back when they are null, not by their bits.
    IconButton(
        onClick, modifier ?: Modifier, defaults and 4 != 0 || enabled, colors ?: IconButtonDefaults.iconButtonColors(),
        interactionSource, content = content
    )
}
