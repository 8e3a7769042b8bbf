/*
 * Builds the back-arrow vector on the first arrowBack call and returns that same ImageVector
 * afterwards. The path runs the shaft from x 20 to 7.83, and the head meets at (4, 12).
 */
@file:JvmName("BackIcons")

package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

private val arrowBackIcon by lazy {
    materialIcon("AutoMirrored.Filled.ArrowBack", true) {
        moveTo(20.0f, 11.0f)
        horizontalLineTo(7.83f)
        lineToRelative(5.59f, -5.59f)
        lineTo(12.0f, 4.0f)
        lineToRelative(-8.0f, 8.0f)
        lineToRelative(8.0f, 8.0f)
        lineToRelative(1.41f, -1.41f)
        lineTo(7.83f, 13.0f)
        horizontalLineTo(20.0f)
        verticalLineToRelative(-2.0f)
        close()
    }
}

/** Icons.AutoMirrored.Filled.ArrowBack of material-icons-core (not in the build), built once from its path. */
fun arrowBack(): ImageVector = arrowBackIcon
