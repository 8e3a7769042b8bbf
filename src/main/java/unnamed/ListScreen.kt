/*
 * Builds the list screen together with its row, sync-state and dialog helpers. ListScreen keeps
 * its dialog and menu flags in remembered state; the flags that must survive recreation use
 * rememberSaveable. While the library flag is set, the screen swaps itself for the library screen.
 * Row taps travel through the request state into a LaunchedEffect, which either opens the edit
 * dialog or sends a check toggle to the view model. Swipes and drags on rows send delete and move
 * changes. The dialogs are drawn after the Scaffold, and each one closes by resetting its own
 * flag.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.wocheneinkauf.R
import java.text.DateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * The list screen: the followed-lists menu and the actions in the top bar, the sync state, the
 * items (EmojiPickerPage kind 2 rows), and the add and edit dialogs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListScreen(vm: ScreenViewModel, state: ScreenState, onSettings: () -> Unit) {
    // request carries a tapped row out of the row content into the effect below. Null means
    // nothing is pending.
    val request = remember { mutableStateOf<ItemRequest?>(null) }
    // edit holds the item shown in the edit dialog. EditItemDialog receives this state and closes
    // itself by setting it to null.
    val edit = remember { mutableStateOf<EditDialog?>(null) }
    // Kept as a MutableState object rather than a delegate, because StartScreenLambda and the
    // title button both receive the state itself.
    val listsMenu = remember { mutableStateOf(false) }
    // Not saved, so the overflow menu is closed again after the activity is recreated.
    var actionsMenu by remember { mutableStateOf(false) }
    // These four flags use rememberSaveable, so an open add, join, leave or library view survives
    // recreation.
    var adding by rememberSaveable { mutableStateOf(false) }
    var joinMode by rememberSaveable { mutableStateOf<JoinMode?>(null) }
    var leaving by rememberSaveable { mutableStateOf(false) }
    var library by rememberSaveable { mutableStateOf(false) }
    // While library is set, nothing below this line is composed, and the callback clears the flag
    // to come back. Because of this, anything remembered further down is forgotten while the
    // library is shown.
    if (library) return LibraryScreen(vm, state) { library = false }
    // A tap on a row checks or unchecks the item, a long press edits it.
    LaunchedEffect(request.value) {
        // A null request does nothing. That includes the rerun caused by the reset just below,
        // since the reset changes the effect's key.
        val r = request.value ?: return@LaunchedEffect
        // Clearing the request lets an identical request, such as the same row tapped again,
        // change the key and run the effect once more.
        request.value = null
        // A plain tap sends a CheckChange with the item's id in both id slots and the done flag
        // flipped. For example, an item with done = false is sent as true.
        if (r.edit) edit.value = EditDialog(r.item) else vm.addItem(CheckChange(r.item.id, r.item.id, !r.item.done))
    }
    // Content of the lists dropdown. It receives the state, the menu flag, two callbacks that open
    // the join-or-create dialog in create or join mode, and one that switches the view model to a
    // followed list's server, code and name.
    val menuContent = StartScreenLambda(
        state, listsMenu, { joinMode = JoinMode.CREATE }, { joinMode = JoinMode.JOIN },
        { list: FollowedList -> vm.setServer(list.identity.url, list.identity.code, list.name) }
    )
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Box {
                        // Tapping the title opens the followed-lists menu.
                        TextButton({ listsMenu.value = true }) { Text(state.title, style = MaterialTheme.typography.titleLarge) }
                        // menuContent is invoked by hand with the menu's ColumnScope, the current
                        // composer and 0.
                        DropdownMenu(listsMenu.value, { listsMenu.value = false }) { menuContent.invoke(this, currentComposer, 0) }
                    }
                },
                actions = {
                    TextButton(task(vm, "removeChecked", 16)) {
                        // DialogContentFactory(27) draws this button's label; the click runs task
                        // "removeChecked".
                        DialogContentFactory(27).invoke(this, currentComposer, 0)
                    }
                    Box {
                        // The vertical-ellipsis button opens the overflow menu below it.
                        TextButton({ actionsMenu = true }) { Text("\u22ee") }
                        DropdownMenu(actionsMenu, { actionsMenu = false }) {
                            // Every overflow entry closes the menu before it acts.
                            DropdownMenuItem({ Text(stringResource(R.string.share_title)) }, {
                                actionsMenu = false
                                // Shares only the current list. With no account id, nothing is
                                // shared, though the menu still closes.
                                state.accountId?.let { vm.showShare(ShareDialog(listOf(it))) }
                            })
                            // Codes of all followed lists on the current server; for example,
                            // three lists there give three codes.
                            val onServer = state.accounts.filter { it.identity.url == state.serverUrl }.map { it.identity.code }
                            // The bundle entry appears only when at least two followed lists share
                            // this server.
                            if (onServer.size > 1) DropdownMenuItem({ Text(stringResource(R.string.bundle_title)) }, {
                                actionsMenu = false
                                // sortedBy on a Boolean puts false first, so the current code
                                // leads and the others keep their order. For example, [a, b, c]
                                // with current b gives [b, a, c].
                                vm.showShare(ShareDialog(onServer.sortedBy { it != state.accountId }))
                            })
                            DropdownMenuItem({ Text(stringResource(R.string.action_privacy)) }, {
                                actionsMenu = false
                                vm.createInvite()
                            })
                            DropdownMenuItem({ Text(stringResource(R.string.action_library)) }, {
                                actionsMenu = false
                                // Sets the saveable library flag, which makes the early return
                                // above show the library screen.
                                library = true
                            })
                            DropdownMenuItem({ Text(stringResource(R.string.leave_confirm)) }, {
                                actionsMenu = false
                                // Opens the leave confirmation drawn at the end of this function.
                                leaving = true
                            })
                            DropdownMenuItem({ Text(stringResource(R.string.action_settings)) }, {
                                actionsMenu = false
                                onSettings()
                            })
                        }
                    }
                }
            )
        },
        floatingActionButton = { FloatingActionButton({ adding = true }) { Text("+", style = MaterialTheme.typography.titleLarge) } }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // The sync notices sit above the LazyColumn, so they stay in place while the rows
            // scroll.
            SyncState(vm, state)
            // The progress bar shows only while loading with no entries yet. Once entries exist, a
            // reload keeps the list and shows no bar.
            if (state.isLoading && state.entries.isEmpty()) LinearProgressIndicator(Modifier.fillMaxWidth())
            // rows draws each row from a copy of the entries, using the view model and the request
            // state that the effect above consumes.
            val rows = EmojiPickerPage(ArrayList(state.entries), vm, request, 2)
            // A hint drawn as the list's first, unkeyed item.
            val hint = DialogContentFactory(25)
            LazyColumn(Modifier.fillMaxSize()) {
                item { hint.invoke(this, currentComposer, 0) }
                // Rows are keyed by item id, so a row's remembered swipe and drag state follows
                // its item when the list reorders. Ids must therefore be unique.
                items(state.entries.size, key = { state.entries[it].id }) { index ->
                    MovableRow(vm, state.entries, index) { rows.invoke(this, index, currentComposer, 0) }
                }
            }
        }
    }
    // The dialogs are composed after the Scaffold so they show over it, and each one closes by
    // clearing its own flag.
    if (adding) AddDialog(vm, state) { adding = false }
    // edit is passed in as well, so the dialog can close itself by setting it to null.
    edit.value?.let { EditItemDialog(vm, state, it, edit) }
    if (leaving) LeaveDialog(vm, state) { leaving = false }
    // The join-or-create dialog opens in the mode chosen from the lists menu.
    joinMode?.let { JoinOrCreateDialog(vm, state, it) { joinMode = null } }
}

/**
 * A row of [entries] at [index], deleted by a swipe to either side and moved by dragging its handle: it is dropped
 * as many rows further as it was dragged (a MoveChange after the item it lands behind, null at the front).
 */
@Composable
private fun MovableRow(vm: ScreenViewModel, entries: List<Item>, index: Int, row: @Composable () -> Unit) {
    // index must lie within entries; the item is read from the list as it is now.
    val item = entries[index]
    val swipe = rememberSwipeToDismissBoxState()
    // offset is the drag distance in pixels since the drag began, positive downward.
    var offset by remember { mutableFloatStateOf(0f) }
    // height starts at 1 so the division on drop has a nonzero divisor before the row is first
    // measured.
    var height by remember { mutableIntStateOf(1) }
    // A swipe in either default direction deletes the item, sending DeleteItem with its id in both
    // slots; the background content is empty. The offset moves the row with the finger, and zIndex
    // 1 lifts a dragged row above its neighbours.
    SwipeToDismissBox(
        swipe, {},
        Modifier.offset { IntOffset(0, offset.roundToInt()) }.zIndex(if (offset != 0f) 1f else 0f).onSizeChanged { height = it.height },
        onDismiss = { vm.addItem(DeleteItem(item.id, item.id)) }
    ) {
        // The surface background keeps the row opaque while it slides over its neighbours.
        Row(Modifier.background(MaterialTheme.colorScheme.surface), verticalAlignment = Alignment.CenterVertically) {
            // The row content takes all the width the handle leaves.
            Box(Modifier.weight(1f)) { row() }
            // The drag handle. Its pointerInput is keyed by item id, so the gesture restarts when
            // this slot shows another item.
            Text("\u2261", Modifier.pointerInput(item.id) {
                // On drop, the number of rows moved is offset / height rounded, clamped to
                // 0..lastIndex. For example, index 2, height 100 and offset 160 give 2 + 2 = 4.
                // Moving down sends the id of the item now at the target, so the row lands after
                // it. Moving up sends the id of the item before the target, or null when the
                // target is 0. The offset is reset either way, and a drop on the row's own place
                // sends nothing.
                detectVerticalDragGestures(onDragEnd = {
                    val to = (index + (offset / height).roundToInt()).coerceIn(0, entries.lastIndex)
                    offset = 0f
                    if (to != index) vm.addItem(MoveChange(item.id, if (to > index) entries[to].id else entries.getOrNull(to - 1)?.id))
                }) { _, dy -> offset += dy }
            }.padding(16.dp), style = MaterialTheme.typography.titleLarge)
        }
    }
}

/** Waiting changes, the last sync, a load error with its retry (SwitchTask 4), a list gone. */
@Composable
private fun SyncState(vm: ScreenViewModel, state: ScreenState) {
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Shown while waiting or while changes are queued. For example, pendingCount 3 with a sync
        // time reads "3 changes waiting to be sent. Last synced <short time>."
        if (state.isWaiting || state.pendingCount > 0) {
            // Date reads syncedAt as milliseconds since the epoch, and the short time follows the
            // device locale. With no sync yet, the sentence is left out.
            val synced = state.syncedAt?.let { " Last synced " + DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(it)) + "." } ?: ""
            Text("${state.pendingCount} changes waiting to be sent.$synced", style = MaterialTheme.typography.bodySmall)
        }
        // A load error shows its description, followed by a button that runs task "retry".
        state.loadError?.let { error ->
            Text(describeError(error), color = MaterialTheme.colorScheme.error)
            TextButton(task(vm, "retry", 4)) {
                Text(stringResource(R.string.action_retry))
            }
        }
        // The list-gone notice shows only while isSignedOut is set.
        if (state.isSignedOut) Text(stringResource(R.string.start_list_gone), color = MaterialTheme.colorScheme.error)
    }
}

/** The add dialog: ContentSwitchFunction's title and field label, the word list as suggestion tiles. */
@Composable
private fun AddDialog(vm: ScreenViewModel, state: ScreenState, onDone: () -> Unit) {
    // TextFieldValue.Saver keeps the text and cursor across recreation.
    var text by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    // The field's text is sent unchanged, even when empty, with null as the second argument, and
    // then the dialog closes.
    val add: (String) -> Unit = { value ->
        vm.addEntry(value, null)
        onDone()
    }
    // Each recent link becomes a SuggestionItem with its first two fields null.
    val suggestions = state.recentLinks.map { SuggestionItem(null, null, it) }
    // Tapping a tile adds that suggestion's label, just as typed text would be added.
    val tiles = EmojiPickerPage(suggestions, { item: SuggestionItem -> add(item.label) }, null, 1)
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton({ add(text.text) }) { DialogContentFactory(28).invoke(this, currentComposer, 0) } },
        dismissButton = { TextButton(onDone) { Text(stringResource(R.string.dialog_cancel)) } },
        title = { ContentSwitchFunction(-1).invoke(currentComposer, 0) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The trailing emoji button merges the chosen emoji into the current text through
                // insertEmoji.
                OutlinedTextField(
                    text, { text = it }, Modifier.fillMaxWidth(), singleLine = true,
                    label = { ContentSwitchFunction(11).invoke(currentComposer, 0) },
                    trailingIcon = { EmojiButton { text = insertEmoji(text, it) } }
                )
                // A picked picture closes the dialog at once and runs an EDIT action that uploads
                // it with the trimmed field text and the user's name. Unlike add, this path trims
                // the text.
                PhotoSourceButtons { picture ->
                    vm.runAction(EntryAction.EDIT, false, UploadPhoto(picture, text.text.trim(), state.userName))
                    onDone()
                }
                // The suggestions scroll sideways below the field; index i draws suggestions[i].
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(suggestions.size) { index -> tiles.invoke(this, index, currentComposer, 0) }
                }
            }
        }
    )
}

/** The edit dialog: TransferContent kind 1 is its form, ComposeContentLambda's default case its confirm. */
@Composable
private fun EditItemDialog(vm: ScreenViewModel, state: ScreenState, dialog: EditDialog, dialogState: MutableState<EditDialog?>) {
    val item = dialog.item
    // name and keepPhoto are keyed by item id. Opening another item starts fresh from its text,
    // while the same item keeps its edits across recompositions.
    val name = remember(item.id) { mutableStateOf(TextFieldValue(item.text)) }
    // keepPhoto starts from whether the view model finds the item's photo in the library.
    val keepPhoto = remember(item.id) { mutableStateOf(vm.isPhotoInLibrary(item)) }
    // The target menu's open flag, which the form reads and sets.
    val menu = remember { mutableStateOf(false) }
    // The current list is the followed list with this server and account code. When none matches,
    // one is built from the server, the account id (empty if there is none) and the title, so the
    // target always has a value.
    val current = state.accounts.firstOrNull { it.identity.url == state.serverUrl && it.identity.code == state.accountId }
        ?: FollowedList(ClassifierConfig(state.serverUrl, state.accountId ?: ""), state.title)
    // The target starts at the current list for each item, and the form can change it through this
    // state.
    val target = remember(item.id) { mutableStateOf(current) }
    // The form gets the state, the name field, the item, whether it has a photo, the keep flag,
    // the menu flag, and the target both as a value and as a state.
    val form = TransferContent(state, name, item, item.photo != null, keepPhoto, menu, target.value, target)
    val confirm = ComposeContentLambda(state, vm, dialog, dialogState, 4)
    // Saving passes the edited text, the keep-photo flag only when the item has a photo (null
    // otherwise), and the chosen target. The save button is disabled while an account switch is
    // running.
    AlertDialog(
        onDismissRequest = { dialogState.value = null },
        confirmButton = {
            TextButton({ confirm.invoke(name.value.text, if (item.photo != null) keepPhoto.value else null, target.value) }, enabled = !state.isSwitchingAccount) {
                Text(stringResource(R.string.settings_save))
            }
        },
        dismissButton = { TextButton({ dialogState.value = null }) { Text(stringResource(R.string.dialog_cancel)) } },
        title = { ContentSwitchFunction(10).invoke(currentComposer, 0) },
        text = { form.invoke(currentComposer, 0) }
    )
}
