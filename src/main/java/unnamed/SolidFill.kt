@file:JvmName("SolidFill")

package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** SolidColor(value), the colour as its long. */
fun solidColor(value: Long): SolidColor = SolidColor(Color(value.toULong()))
