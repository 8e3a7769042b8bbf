@file:JvmName("ComposeHelpers")
@file:JvmMultifileClass

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** The emoji picker button's icon: ContentSwitchFunction kind 7. */
val pickerIcon: @Composable () -> Unit = { ContentSwitchFunction(7).invoke(currentComposer, 0) }

/** Dialog(onDismissRequest, properties, content), in [composer]. */
@Suppress("UNUSED_PARAMETER")
fun showSheet(onDismissRequest: () -> Unit, options: SheetOptions, content: @Composable () -> Unit, composer: Composer, changed: Int) =
    invokeComposableIn(composer.runtime, 0) { Dialog(onDismissRequest, options.properties, content) }

/** The picker dialog's DialogProperties; R8 left only its default mask, so they are the defaults. */
class SheetOptions(@Suppress("UNUSED_PARAMETER") mask: Int) {
    val properties = DialogProperties()
}
