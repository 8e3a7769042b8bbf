/*
 * Re-exports LocalContext and LocalConfiguration as plain static fields.
 */
@file:JvmName("AndroidLocals")

package unnamed

import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@JvmField
val localContext = LocalContext

@JvmField
val localConfiguration = LocalConfiguration
