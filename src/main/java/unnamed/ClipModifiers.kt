@file:JvmName("ClipModifiers")

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** modifier.clip(shape). */
fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
