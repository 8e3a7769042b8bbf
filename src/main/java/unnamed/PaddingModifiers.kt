@file:JvmName("PaddingModifiers")

package unnamed

import androidx.compose.ui.Modifier

/** ModifierFactory.padding: modifier.padding(start, top, end, bottom) with its default mask. */
@JvmName("padding")
fun paddingSides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
    padding(modifier, start, top, end, bottom, mask)
