/*
 * Lets callers create a material3 SegmentedButton without passing an icon. The default border is
 * computed from the colors, enabled and selected values of the same call, so passing other colors
 * also changes the default border.
 */
@file:JvmName("AlertDialogKt")

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * material3 SegmentedButton of a single-choice row as the compiled screens call it: the icon is not
 * passed (its default, the check mark when selected, is kept).
 */
@Composable
fun SingleChoiceSegmentedButtonRowScope.ButtonRow(
    selected: Boolean,
    onClick: () -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SegmentedButtonColors = SegmentedButtonDefaults.colors(),
    border: BorderStroke = SegmentedButtonDefaults.borderStroke(borderColor(colors, enabled, selected)),
    contentPadding: PaddingValues = SegmentedButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    label: @Composable () -> Unit
) {
    // label is passed by name so the icon parameter, which comes before it, keeps
    // SegmentedButton's default.
    SegmentedButton(selected, onClick, shape, modifier, enabled, colors, border, contentPadding, interactionSource, label = label)
}

/** The border colour SegmentedButton takes by default. */
private fun borderColor(colors: SegmentedButtonColors, enabled: Boolean, selected: Boolean) = when {
    // Both flags pick the colour. For example, an enabled button that is not selected gets
    // inactiveBorderColor, and a disabled button that is selected gets disabledActiveBorderColor.
    enabled && selected -> colors.activeBorderColor
    enabled -> colors.inactiveBorderColor
    selected -> colors.disabledActiveBorderColor
    else -> colors.disabledInactiveBorderColor
}
