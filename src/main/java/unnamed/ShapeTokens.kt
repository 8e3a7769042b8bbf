@file:JvmName("ShapeTokens")

package unnamed

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.graphics.Color

/** IconButtonDefaults.filledIconButtonColors(containerColor), the colour as its packed long. */
@Composable
fun filledIconButtonColors(containerColor: Long): IconButtonColors =
    IconButtonDefaults.filledIconButtonColors(containerColor = Color(containerColor.toULong()))

/** The content colour (LocalContentColor) as a [TypographyTokens]. */
@JvmField
val local = compositionLocalWithComputedDefaultOf { TypographyTokens(LocalContentColor.currentValue.value.toLong()) }
