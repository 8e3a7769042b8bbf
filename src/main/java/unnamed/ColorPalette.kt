@file:JvmName("ColorPalette")

package unnamed

import androidx.compose.material3.ColorScheme

/** The colour scheme's colour for icons, onSurfaceVariant, as its long. */
fun iconColor(colors: ColorScheme): Long = colors.onSurfaceVariant.value.toLong()
