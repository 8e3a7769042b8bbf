@file:JvmName("SizeModifiers")

package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Size modifiers as the compiled screens call them: the Dp values come as their floats.

/** Modifier.fillMaxWidth(fraction). */
fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

/** Modifier.height(height.dp). */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** Modifier.width(width.dp) on the empty Modifier (R8 dropped the constant receiver). */
fun width(width: Float): Modifier = Modifier.width(width.dp)

/** Modifier.size(size.dp). */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

/** Modifier.fillMaxSize(fraction). */
fun fillMaxSize(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)

/** Modifier.fillMaxSize(). */
@get:JvmName("getFillMaxSize")
val fillMaxSizeModifier: Modifier = Modifier.fillMaxSize()
