@file:JvmName("SizeModifiers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Modifier.size(size.dp), the size as its float of dp. */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
