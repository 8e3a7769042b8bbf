@file:JvmName("Globals")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.vector.ImageVector

private val addIconValue by lazy {
    materialIcon("Filled.Add", false) {
        moveTo(19.0f, 13.0f)
        horizontalLineToRelative(-6.0f)
        verticalLineToRelative(6.0f)
        horizontalLineToRelative(-2.0f)
        verticalLineToRelative(-6.0f)
        horizontalLineTo(5.0f)
        verticalLineToRelative(-2.0f)
        horizontalLineToRelative(6.0f)
        verticalLineTo(5.0f)
        horizontalLineToRelative(2.0f)
        verticalLineToRelative(6.0f)
        horizontalLineToRelative(6.0f)
        verticalLineToRelative(2.0f)
        close()
    }
}

/** Icons.Filled.Add of material-icons-core (not in the build), built once from its path. */
fun addIcon(): ImageVector = addIconValue

/**
 * The title of ContentSwitchFunction kind 22's top bar: the settings title (kind 28) as a static
 * composable lambda, as the Compose compiler keeps one.
 */
@Suppress("UNCHECKED_CAST")
@JvmField
val headerImage: @Composable () -> Unit =
    composableLambdaInstance(-1_553_285_728, false, ContentSwitchFunction(28)) as @Composable () -> Unit
