/*
 * Applies Compose's aspectRatio, the width-to-height ratio, to the given modifier.
 */
@file:JvmName("ObjectEquality")

package unnamed

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.Modifier

fun aspectRatio(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
