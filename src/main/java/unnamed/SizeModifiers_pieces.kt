@file:JvmName("SizeModifiers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Size modifiers as the compiled screens call them: the Dp values come as their floats.

/** Modifier.width(width.dp), on the empty Modifier. */
fun sized(width: Float): Modifier = Modifier.width(width.dp)

/** modifier.fillMaxWidth(fraction). */
fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
