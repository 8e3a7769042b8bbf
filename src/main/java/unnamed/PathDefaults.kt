@file:JvmName("PathDefaults")

package unnamed

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType

/** DefaultFillType of vector paths as its int: 0 NonZero, 1 EvenOdd. */
@JvmField
val fillType: Int = if (DefaultFillType == PathFillType.EvenOdd) 1 else 0
