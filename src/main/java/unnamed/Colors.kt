@file:JvmName("Colors")

package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** Color.copy(alpha), the colour given and returned as its packed long. */
fun copy(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** The scheme's error colour as a packed long. */
fun errorColor(scheme: ColorScheme): Long = scheme.error.value.toLong()

/** The scheme's surface colour as a packed long. */
fun surfaceColor(scheme: ColorScheme): Long = scheme.surface.value.toLong()
