@file:JvmName("Surfaces")

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * material3 DropdownMenuItem (text, onClick, modifier, leadingIcon, trailingIcon, enabled, colors,
 * contentPadding, interactionSource). The compiled calls do not pass trailingIcon and one more
 * defaulted value, taken here to be interactionSource.
 */
@Composable
@JvmName("surface")
fun materialDropdownMenuItem(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    colors: MenuItemColors = MenuDefaults.itemColors(),
    contentPadding: PaddingValues = MenuDefaults.DropdownMenuItemContentPadding
) = DropdownMenuItem(text, onClick, modifier, leadingIcon, null, enabled, colors, contentPadding, null)
