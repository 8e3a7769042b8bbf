@file:JvmName("ColorTokens")

package unnamed

import androidx.compose.material3.ColorScheme

/** colorScheme.onSurfaceVariant, packed as the compiled screens pass colours. */
@JvmName("subtitleColor")
fun schemeOnSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()

/** colorScheme.error, packed. */
@JvmName("captionColor")
fun schemeError(scheme: ColorScheme): Long = scheme.error.value.toLong()
