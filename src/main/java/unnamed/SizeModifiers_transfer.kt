@file:JvmName("SizeModifiers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun fillMaxSize(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)

/** Modifier.height, the height given in dp. */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
