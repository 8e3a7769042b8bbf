@file:JvmName("ComposeHelpers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** Modifier.padding(horizontal, vertical), with its default mask: bit 0 horizontal, bit 1 vertical. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    modifier.padding(
        horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
        vertical = if (mask and 2 != 0) 0.dp else vertical.dp
    )

/** Modifier.padding(all). */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** Modifier.padding(start, top, end, bottom), with its default mask: bits 0 to 3 in that order. */
fun padEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
    modifier.padding(
        start = if (mask and 1 != 0) 0.dp else start.dp,
        top = if (mask and 2 != 0) 0.dp else top.dp,
        end = if (mask and 4 != 0) 0.dp else end.dp,
        bottom = if (mask and 8 != 0) 0.dp else bottom.dp
    )

/** The shape Modifier.background draws with when none is given: RectangleShape. */
val defaultShape: Shape get() = RectangleShape

private var addIcon: ImageVector? = null

/** Icons.Filled.Add of material-icons-core (not on the class path; its path data, built once the same way). */
fun createAddIcon(): ImageVector = addIcon ?: materialIcon("Filled.Add") {
    moveTo(19.0f, 13.0f)
    horizontalLineToRelative(-6.0f)
    verticalLineToRelative(6.0f)
    horizontalLineToRelative(-2.0f)
    verticalLineToRelative(-6.0f)
    horizontalLineTo(5.0f)
    verticalLineToRelative(-2.0f)
    horizontalLineToRelative(6.0f)
    verticalLineTo(5.0f)
    horizontalLineToRelative(2.0f)
    verticalLineToRelative(6.0f)
    horizontalLineToRelative(6.0f)
    verticalLineToRelative(2.0f)
    close()
}.also { addIcon = it }
