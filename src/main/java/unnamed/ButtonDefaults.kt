/*
 * Gives the shape of one button in a two-button segmented row. Index 0 is fully round with its end
 * corners squared, index 1 is the mirror with its start corners squared, and any other index is a
 * rectangle. composer is not read.
 */
@file:JvmName("ButtonDefaults")

package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * SegmentedButtonDefaults.itemShape(index, count = 2) as the compiled share dialog calls it, with
 * the composer and no $changed: its base shape, the full round one, cut straight on the inner side.
 */
fun itemShape(index: Int, composer: Composer): Shape = when (index) {
    0 -> CircleShape.copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
    1 -> CircleShape.copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
    else -> RectangleShape
}
