/*
 * Builds a filled cross icon from path data once, on first use, and returns that same ImageVector
 * on every later call.
 */
@file:JvmName("CloseIcons")

package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

private val closeIcon by lazy {
    materialIcon("Filled.Close", false) {
        // Twelve corner points trace both diagonal bars as one outline that crosses at (12, 12).
        moveTo(19.0f, 6.41f)
        lineTo(17.59f, 5.0f)
        lineTo(12.0f, 10.59f)
        lineTo(6.41f, 5.0f)
        lineTo(5.0f, 6.41f)
        lineTo(10.59f, 12.0f)
        lineTo(5.0f, 17.59f)
        lineTo(6.41f, 19.0f)
        lineTo(12.0f, 13.41f)
        lineTo(17.59f, 19.0f)
        lineTo(19.0f, 17.59f)
        lineTo(13.41f, 12.0f)
        close()
    }
}

/** Icons.Filled.Close of material-icons-core (not in the build), built once from its path. */
fun close(): ImageVector = closeIcon
