@file:JvmName("Progress")

package unnamed

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * material3 LinearProgressIndicator(modifier, color, trackColor, strokeCap, gapSize), the
 * indeterminate one. The compiled call passes $changed but no $default mask: R8 dropped it as a
 * constant, and the values it passes for the last four are the placeholders of defaulted ones, so
 * all four keep their defaults here.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
@JvmName("indicator")
fun materialLinearProgress(modifier: Modifier, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float) =
    LinearProgressIndicator(modifier)
