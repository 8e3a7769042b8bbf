@file:JvmName("SearchIconCache")

package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** Icons.Filled.Search once ContentSwitchFunction has built it (kind 9), else null. */
@JvmField
var search: ImageVector? = null
