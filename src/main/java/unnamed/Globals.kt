@file:JvmName("Globals")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The title of ContentSwitchFunction kind 22's top bar: the settings title (kind 28) as a static
 * composable lambda, as the Compose compiler keeps one.
 */
@Suppress("UNCHECKED_CAST")
@JvmField
val headerImage: @Composable () -> Unit =
    composableLambdaInstance(-1_553_285_728, false, ContentSwitchFunction(28)) as @Composable () -> Unit
