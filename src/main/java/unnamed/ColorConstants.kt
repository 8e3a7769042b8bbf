@file:JvmName("ColorConstants")

package unnamed

import androidx.compose.ui.graphics.Color

/** Color.Black as its long. */
@JvmField
val black: Long = Color.Black.value.toLong()
