/*
 * Adapts material3 Tab to a parameter order with the text slot third and nullable colours,
 * resolving absent colours before delegating.
 */
@file:JvmName("Tabs")

package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * material3 Tab (the one with a text slot) as the compiled screens call it: the text comes third;
 * a null colour is the default one (the content colour, and the selected one for unselected).
 */
@Composable
@JvmName("tab")
fun tab(
    selected: Boolean,
    onClick: () -> Unit,
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    selectedContentColor: Color? = null,
    unselectedContentColor: Color? = null,
    interactionSource: MutableInteractionSource? = null
) {
    // A missing selected colour falls back to the content colour in effect at this point of
    // composition.
    val selectedColor = selectedContentColor ?: LocalContentColor.current
    // A missing unselected colour reuses the resolved selected one, so with both null the tab
    // keeps one colour whether selected or not.
    Tab(selected, onClick, modifier, enabled, text, icon, selectedColor, unselectedContentColor ?: selectedColor, interactionSource)
}
