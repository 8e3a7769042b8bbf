/*
 * Builds a filled delete icon from path data once, lazily, and returns that instance on each call.
 */
@file:JvmName("DeleteIcons")

package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

private val deleteIcon by lazy {
    materialIcon("Filled.Delete", false) {
        // Draws a body 12 wide from y 7 to 21, its bottom corners rounded by two relative curves.
        moveTo(6.0f, 19.0f)
        curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        horizontalLineToRelative(8.0f)
        curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        verticalLineTo(7.0f)
        horizontalLineTo(6.0f)
        verticalLineToRelative(12.0f)
        close()
        // Draws a lid bar from y 4 to 6 between x 5 and 19, stepping up to y 3 between x 9.5 and
        // 14.5.
        moveTo(19.0f, 4.0f)
        horizontalLineToRelative(-3.5f)
        lineToRelative(-1.0f, -1.0f)
        horizontalLineToRelative(-5.0f)
        lineToRelative(-1.0f, 1.0f)
        horizontalLineTo(5.0f)
        verticalLineToRelative(2.0f)
        horizontalLineToRelative(14.0f)
        verticalLineTo(4.0f)
        close()
    }
}

/** Icons.Filled.Delete of material-icons-core (not in the build), built once from its path. */
fun delete(): ImageVector = deleteIcon
