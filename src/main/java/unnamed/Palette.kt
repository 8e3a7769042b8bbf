/*
 * Exposes FontWeight.Bold as a top-level value that Java reads through getBoldWeight.
 */
@file:JvmName("Palette")

package unnamed

import androidx.compose.ui.text.font.FontWeight

@get:JvmName("getBoldWeight")
val fontWeightBold: FontWeight = FontWeight.Bold
