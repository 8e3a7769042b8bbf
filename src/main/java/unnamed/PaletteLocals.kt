@file:JvmName("PaletteLocals")

package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** MaterialTheme.colorScheme.error, as the packed long the compiled screens pass to Text. */
@Composable
fun errorColor(): Long = MaterialTheme.colorScheme.error.value.toLong()
