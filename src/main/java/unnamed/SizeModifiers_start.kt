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

