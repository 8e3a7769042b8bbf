/*
 * Builds the app's top-level UI from the view model's state flow. It chooses light or dark,
 * dynamic or fixed colors, routes to the settings, start or list screen, shows view-model events
 * as snackbars and lays the dialogs over everything. The settings and start screens keep edits and
 * open dialogs in saveable local state. They reach the view model only through their button
 * callbacks.
 */
package unnamed

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wocheneinkauf.R

/** The app's root: the stored appearance, the screen the state names, and the view model's events. */
@Composable
fun Root(vm: ScreenViewModel) {
    // Each new state recomposes the root, so the theme, screen and dialogs all read the same
    // snapshot.
    val state by vm.stateFlow.collectAsState()
    // SYSTEM follows the device's dark setting and recomposes when that setting changes.
    val dark = when (state.appearance.theme) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    val context = LocalContext.current
    val colors = when {
        // Dynamic colors need Android 12 (VERSION_CODES.S). On older devices the switch has no
        // effect and the fixed light or dark scheme is used.
        state.appearance.dynamicColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colors) {
        val snackbar = remember { SnackbarHostState() }
        // Keyed on vm, so one collector runs per view model. showSnackbar suspends until its
        // message is gone, so events are shown one after another in arrival order.
        LaunchedEffect(vm) {
            vm.eventFlow.collect { snackbar.showSnackbar(describeEvent(it.kind, context)) }
        }
        // Saved across configuration changes. It lets settings open over any screen without
        // changing the state's screen.
        var showSettings by rememberSaveable { mutableStateOf(false) }
        Box(Modifier.fillMaxSize()) {
            when {
                // Settings shows when either the local flag or the state asks for it. The done
                // callback clears only the local flag, so settings stays up while the state still
                // names SETTINGS.
                showSettings || state.screen == Screen.SETTINGS -> SettingsScreen(vm, state) { showSettings = false }
                state.screen == Screen.START -> StartScreen(vm, state) { showSettings = true }
                else -> ListScreen(vm, state) { showSettings = true }
            }
            // Placed after the screen in the Box, so snackbars draw above it at the bottom centre.
            SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
        }
        // Kept outside the Box, so the dialogs are composed whichever screen is showing.
        Dialogs(vm, state)
    }
}

/**
 * Maps an event kind to its snackbar text. The when is exhaustive over the sealed EventKind, so a
 * new kind does not compile until it has a branch here.
 */
fun describeEvent(kind: EventKind, context: android.content.Context): String = when (kind) {
    InvalidLinkEvent -> describeError(InvalidLinkError)
    SignedOutEvent -> context.getString(R.string.start_list_gone)
    is Count -> "${kind.count} checked items removed."
    is ActionFailedEvent -> describeError(kind.error)
}

/** The name and the server; saving goes through the view model, which ignores a blank name or an unusable server. */
@Composable
fun SettingsScreen(vm: ScreenViewModel, state: ScreenState, onDone: () -> Unit) {
    // Seeded from the state only on first composition, so later state changes do not overwrite
    // what the user typed.
    var name by rememberSaveable { mutableStateOf(state.userName) }
    var server by rememberSaveable { mutableStateOf(state.apiUrl) }
    Scaffold { padding ->
        Column(
            Modifier.padding(padding).padding(24.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(stringResource(R.string.settings_title), style = MaterialTheme.typography.headlineSmall)
            OutlinedTextField(
                name, { name = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = { Text(stringResource(R.string.settings_name)) }
            )
            OutlinedTextField(
                server, { server = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = { Text(stringResource(R.string.list_server_label)) }
            )
            if (state.isJoining) LinearProgressIndicator(Modifier.fillMaxWidth())
            state.joinError?.let { Text(describeError(it), color = MaterialTheme.colorScheme.error) }
            // The button is disabled while a join runs, which prevents a second join from
            // starting. It also stays disabled for a blank name or for server text in which
            // LinkParser finds no candidates.
            Button(
                onClick = { vm.joinGroup(name, server, onDone) },
                enabled = !state.isJoining && name.isNotBlank() && LinkParser.findLinkCandidates(server) != null
            ) { Text(stringResource(R.string.settings_save)) }
        }
    }
}

/** The start screen: StartScreenLambda kind 0 is its body; its buttons open the create and join dialogs. */
@Composable
fun StartScreen(vm: ScreenViewModel, state: ScreenState, onSettings: () -> Unit) {
    // Null means no dialog is open. The buttons set CREATE or JOIN, and closing the dialog sets it
    // back to null.
    var mode by rememberSaveable { mutableStateOf<JoinMode?>(null) }
    // rememberComposableLambda keeps one lambda per key and swaps in the new StartScreenLambda on
    // each recomposition, so the Scaffold's content keeps its identity.
    val body = rememberComposableLambda(
        0x5747, true,
        StartScreenLambda(state, { mode = JoinMode.CREATE }, { mode = JoinMode.JOIN }, { vm.createInvite() }, onSettings)
    )
    Scaffold { padding -> body(padding, currentComposer, 0) }
    // Composed after the Scaffold so the dialog appears over the start screen.
    mode?.let { JoinOrCreateDialog(vm, state, it) { mode = null } }
}

/** The join or create-list dialog ([mode]) of the start screen and the lists menu; [onClose] after it closes. */
@Composable
fun JoinOrCreateDialog(vm: ScreenViewModel, state: ScreenState, mode: JoinMode, onClose: () -> Unit) {
    // The submit goes to joinLink in JOIN mode and to createGroup otherwise. Both receive the
    // first text and the server.
    JoinDialog.JoinedTextControl(
        mode, state.serverUrl, state.isSubmitting, state.dialogError,
        { first, server -> if (mode == JoinMode.JOIN) vm.joinLink(first, server) else vm.createGroup(first, server) },
        {
            // closeDialog runs before the caller's close, so a DialogTask still running for this
            // dialog no longer matches and leaves the state alone.
            vm.closeDialog()
            onClose()
        },
        currentComposer, 0
    )
}
