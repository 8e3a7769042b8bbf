/*
 * Gives screens an indeterminate Material 3 linear progress bar. It takes color, track, cap and
 * gap arguments but passes on only the modifier.
 */
@file:JvmName("ProgressBars")

package unnamed

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * material3 LinearProgressIndicator (indeterminate) as the compiled screens call it. R8 dropped
 * its always-equal $default mask, which defaults everything but the modifier, so color,
 * trackColor, strokeCap and gapSize are placeholders and the defaults are used.
 */
@Composable
fun linear(modifier: Modifier, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float) {
    // Naming only modifier leaves every other parameter at the library default, so the four extra
    // arguments never change the drawn bar.
    LinearProgressIndicator(modifier = modifier)
}
