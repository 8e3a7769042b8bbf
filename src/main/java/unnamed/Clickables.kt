@file:JvmName("Clickables")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * modifier.clickable(enabled, onClickLabel, role, interactionSource, onClick) as the compiled
 * screens call it: with the default mask of that signature (bit 0 enabled, 1 onClickLabel, 2 role,
 * 3 interactionSource, which is not passed).
 */
@JvmName("clickable")
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit, mask: Int): Modifier =
    modifier.clickable(
        enabled = if (mask and 1 != 0) true else enabled,
        onClickLabel = if (mask and 2 != 0) null else onClickLabel,
        role = if (mask and 4 != 0) null else role,
        onClick = onClick
    )
