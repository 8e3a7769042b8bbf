/*
 * Adapts material3 DropdownMenu for callers that pass the offset, container colour and tonal
 * elevation as raw numbers, rebuilding the typed values before delegating. The defaults follow
 * MenuDefaults, and shadow elevation and border keep DropdownMenu's own defaults.
 */
@file:JvmName("Menus")

package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

/**
 * material3 DropdownMenu as the compiled screens call it: the offset (a DpOffset), the container
 * colour and the tonal elevation (dp) come in compiled form; shadowElevation and border are not
 * passed.
 */
@Composable
fun dropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: Long = 0L,
    scrollState: ScrollState = rememberScrollState(),
    properties: PopupProperties = PopupProperties(focusable = true),
    shape: Shape = MenuDefaults.shape,
    containerColor: Long = MenuDefaults.containerColor.value.toLong(),
    tonalElevation: Float = MenuDefaults.TonalElevation.value,
    content: @Composable ColumnScope.() -> Unit
) {
    // offset packs x in its high 32 bits and y in its low 32 bits, each as Float bits in dp; for
    // example, 0L gives DpOffset(0.dp, 0.dp). The bits of containerColor are read back as a Color,
    // and tonalElevation is taken in dp.
    DropdownMenu(
        expanded, onDismissRequest, modifier,
        DpOffset(Dp(Float.fromBits((offset ushr 32).toInt())), Dp(Float.fromBits(offset.toInt()))),
        scrollState, properties, shape, Color(containerColor.toULong()), tonalElevation.dp, content = content
    )
}
