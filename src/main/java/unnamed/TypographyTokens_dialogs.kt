@file:JvmName("TypographyTokens")
@file:JvmMultifileClass

package unnamed

import androidx.compose.material3.ColorScheme

/*
 * Colours of MaterialTheme.colorScheme as packed longs: their Kotlin getters are mangled (Color is a
 * value class), so Java reads them through these.
 */

/** The colour of secondary text: onSurfaceVariant. */
fun textColor(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()

/** The accent colour: primary. */
fun accentColor(scheme: ColorScheme): Long = scheme.primary.value.toLong()
