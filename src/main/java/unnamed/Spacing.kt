@file:JvmName("Spacing")

package unnamed

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** material3 HorizontalDivider; the thickness comes as its dp float, the colour packed. */
@Composable
@JvmName("spacer")
fun materialHorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Float = DividerDefaults.Thickness.value,
    color: Long = DividerDefaults.color.value.toLong()
) = HorizontalDivider(modifier, thickness.dp, Color(color.toULong()))
