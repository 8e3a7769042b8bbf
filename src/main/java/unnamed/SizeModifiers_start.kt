@file:JvmName("SizeModifiers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Modifier.fillMaxSize(). */
@get:JvmName("getFillMaxSize")
val fillMaxSizeModifier: Modifier = Modifier.fillMaxSize()

/** Modifier.width(dp), on a fresh Modifier. */
@JvmName("width")
fun widthModifier(width: Float): Modifier = Modifier.width(width.dp)

/** modifier.height(dp). */
@JvmName("height")
fun heightModifier(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** modifier.fillMaxWidth(fraction). */
@JvmName("fillWidth")
fun fillWidthModifier(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
