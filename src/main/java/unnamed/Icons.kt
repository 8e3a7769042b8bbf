/*
 * Supplies two small pieces for screens: show renders a string as plain Text, and defaultIcon
 * builds an info-style vector once and returns the same ImageVector on every later call.
 */
@file:JvmName("Icons")

package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An app composable of one String that JoinScreenContent case 9 restarts; only that re-entry is
 * left of it, so it shows the text.
 */
@Composable
@JvmName("show")
fun Icons(text: String) {
    Text(text)
}

/**
 * Null until the first defaultIcon call, then set by its also block.
 */
private var infoIcon: ImageVector? = null

/** Icons.Filled.Info of material-icons-core (which icon the app used here is not known). */
fun defaultIcon(): ImageVector = infoIcon ?: materialIcon("Filled.Info") {
    // On a 24-unit grid this draws a circle of radius 10 around (12,12), then a 2-wide bar from y
    // 11 to 17 and a 2-by-2 dot from y 7 to 9.
    moveTo(12.0f, 2.0f)
    curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
    reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
    reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
    reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
    close()
    moveTo(13.0f, 17.0f)
    horizontalLineToRelative(-2.0f)
    verticalLineToRelative(-6.0f)
    horizontalLineToRelative(2.0f)
    verticalLineToRelative(6.0f)
    close()
    moveTo(13.0f, 9.0f)
    horizontalLineToRelative(-2.0f)
    lineTo(11.0f, 7.0f)
    horizontalLineToRelative(2.0f)
    verticalLineToRelative(2.0f)
    close()
}.also { infoIcon = it }
