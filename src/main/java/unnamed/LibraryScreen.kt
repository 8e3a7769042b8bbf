/*
 * Shows the remembered photos in an adaptive grid and lets the user rename or forget one. Two
 * plain remembered states, renaming and forgetting, hold the photo a dialog is open for. Tile
 * callbacks set them, and the dialogs drawn after the Scaffold clear them when the user finishes
 * or dismisses. Both kinds of change go to the server through vm.runAction with EntryAction.EDIT.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wocheneinkauf.R

/**
 * The photo library: ContentSwitchFunction 17 and 18 are its title and back button, ComposeContentLambda
 * case 2 a tile of a remembered photo; a tap on a tile renames the photo, its corner button forgets it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryScreen(vm: ScreenViewModel, state: ScreenState, onBack: () -> Unit) {
    // Uses remember, not rememberSaveable, so an open dialog does not survive the activity being
    // recreated.
    var renaming by remember { mutableStateOf<LibraryPhoto?>(null) }
    var forgetting by remember { mutableStateOf<LibraryPhoto?>(null) }
    // Remembered per vm, so tiles get the same loader instance across recompositions instead of a
    // new method reference each time.
    val load: suspend (String, Boolean) -> DecodedImage? = remember(vm) { vm::loadImage }
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { ContentSwitchFunction(17).invoke(currentComposer, 0) },
                navigationIcon = { IconButton(onBack) { ContentSwitchFunction(18).invoke(currentComposer, 0) } }
            )
        }
    ) { padding ->
        LazyVerticalGrid(
            GridCells.Adaptive(120.dp), Modifier.padding(padding).fillMaxSize(), contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keyed by photo id, so a tile keeps its state when photos are added or removed; ids
            // must be unique, because LazyVerticalGrid rejects duplicate keys.
            items(state.members, key = { it.id }) { photo ->
                ComposeContentLambda({ renaming = photo }, photo, load, { forgetting = photo }, 2).invoke(this, currentComposer, 0)
            }
        }
    }
    // Composed after the Scaffold so the dialog sits over the grid; onDone clears renaming, which
    // removes the dialog.
    renaming?.let { photo -> RenameDialog(vm, photo) { renaming = null } }
    forgetting?.let { photo ->
        AlertDialog(
            onDismissRequest = { forgetting = null },
            confirmButton = {
                TextButton({
                    // forgetting is cleared as soon as the action is handed over, so the dialog
                    // closes without waiting for the server.
                    vm.runAction(EntryAction.EDIT, false) { it.deletePhoto(photo.id) }
                    forgetting = null
                }) { DialogContentFactory(8).invoke(this, currentComposer, 0) }
            },
            dismissButton = { TextButton({ forgetting = null }) { DialogContentFactory(9).invoke(this, currentComposer, 0) } },
            title = { ContentSwitchFunction(19).invoke(currentComposer, 0) }
        )
    }
}

/** Renames the library's [photo] on the server. */
@Composable
private fun RenameDialog(vm: ScreenViewModel, photo: LibraryPhoto, onDone: () -> Unit) {
    // Keyed on the photo id, so opening the dialog for another photo starts from that photo's
    // label, while an edit in progress survives recomposition.
    var label by rememberSaveable(photo.id) { mutableStateOf(photo.label) }
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = {
            TextButton({
                // The label is trimmed before sending, so an entry of only spaces is sent as an
                // empty string.
                vm.runAction(EntryAction.EDIT, false) { it.labelPhoto(photo.id, label.trim()) }
                onDone()
            }) { Text(stringResource(R.string.settings_save)) }
        },
        dismissButton = { TextButton(onDone) { Text(stringResource(R.string.dialog_cancel)) } },
        title = { Text(stringResource(R.string.library_rename_title)) },
        text = { OutlinedTextField(label, { label = it }, singleLine = true) }
    )
}
