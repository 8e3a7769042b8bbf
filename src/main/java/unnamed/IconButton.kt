/*
 * Wraps material3 Icon so that callers can pass the tint as a Long holding Color's packed bits;
 * both overloads default that tint to the current LocalContentColor.
 */
@file:JvmName("IconButton")

package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon(imageVector, contentDescription, modifier, tint), the tint as its packed long. */
@Composable
fun vectorIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = LocalContentColor.current.value.toLong()
) {
    // toULong reverses the default's toLong, so Color.value's bits pass through unchanged and the
    // default tint is exactly the current content colour.
    Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
}

/** material3 Icon(painter, contentDescription, modifier, tint), the tint as its packed long. */
@Composable
fun painterIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = LocalContentColor.current.value.toLong()
) {
    Icon(painter, contentDescription, modifier, Color(tint.toULong()))
}
