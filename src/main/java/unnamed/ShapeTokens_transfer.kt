@file:JvmName("ShapeTokens")
@file:JvmMultifileClass

package unnamed

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** IconButtonDefaults.filledIconButtonColors(containerColor), the colour as its packed long. */
@Composable
fun filledIconButtonColors(containerColor: Long): IconButtonColors =
    IconButtonDefaults.filledIconButtonColors(containerColor = Color(containerColor.toULong()))
