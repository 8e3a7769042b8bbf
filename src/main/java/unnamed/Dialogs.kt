/*
 * Shows the root screen's dialogs, each driven by one nullable field of ScreenState, plus the
 * leave dialog. Buttons reach the view model through task, which wraps a named no-argument method
 * and a kind number in a SwitchTask. Labels come from kinds of DialogContentFactory,
 * ContentSwitchFunction and JoinScreenContent. The share dialog also builds its share intent,
 * clipboard copy and QR bitmap from the link that the state holds.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.wocheneinkauf.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** The dialogs that the root screen shows while [state] holds them; the certificate prompt comes last, on top. */
@Composable
fun Dialogs(vm: ScreenViewModel, state: ScreenState) {
    // Every non-null field shows its dialog, so several can be open at once; null fields compose
    // nothing.
    state.inviteDialog?.let { PrivacyDialog(vm, it) }
    state.shareDialog?.let { ShareListDialog(vm, it) }
    state.accountLink?.let { ListLinkDialog(vm, state, it) }
    state.invite?.let { InviteDialog(vm, state, it) }
    state.certificatePrompt?.let { CertificateDialog(vm, it) }
}

/** SwitchTask [kind] on the view model, as a click handler. */
fun task(vm: ScreenViewModel, name: String, kind: Byte): () -> Unit =
    { SwitchTask(0, vm, ScreenViewModel::class.java, name, "$name()V", 0, kind).invoke() }

/** The server's privacy policy: loading, its error with a retry, or the text; "Understood" stores its hash. */
@Composable
private fun PrivacyDialog(vm: ScreenViewModel, privacy: PrivacyState) {
    // Tapping outside or pressing back runs the same accept task only when the policy is not
    // required; a required policy closes only through the button.
    val close = task(vm, "acceptPrivacy", 5)
    AlertDialog(
        onDismissRequest = { if (!privacy.required) close() },
        confirmButton = { TextButton(close) { DialogContentFactory(10).invoke(this, currentComposer, 0) } },
        dismissButton = privacy.error?.let {
            { TextButton(task(vm, "retryInvite", 6)) { DialogContentFactory(11).invoke(this, currentComposer, 0) } }
        },
        title = { ContentSwitchFunction(21).invoke(currentComposer, 0) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Progress, error and text are separate checks, so they can appear together.
                if (privacy.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
                privacy.error?.let { Text(describeError(it), color = MaterialTheme.colorScheme.error) }
                // A fresh adapter wraps the current composer on every recomposition, with no
                // change bits.
                privacy.markdown?.let { MarkdownKt.Markdown(it, Modifier, Composer(currentComposer), 0) }
            }
        }
    )
}

/** A server whose certificate is not trusted: its host and fingerprint, trust or cancel. */
@Composable
private fun CertificateDialog(vm: ScreenViewModel, cert: CertInfo) {
    // Tapping outside counts as rejecting, since the cancel button and the dismiss request share
    // this task.
    val reject = task(vm, "rejectCertificate", 12)
    AlertDialog(
        onDismissRequest = reject,
        confirmButton = { TextButton(task(vm, "trustCertificate", 11)) { DialogContentFactory(2).invoke(this, currentComposer, 0) } },
        dismissButton = { TextButton(reject) { DialogContentFactory(3).invoke(this, currentComposer, 0) } },
        title = { Text(stringResource(R.string.cert_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(cert.host)
                // Monospace keeps the fingerprint's characters aligned.
                Text(cert.fingerprint, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
            }
        }
    )
}

/** Sharing lists: the link with its code or its QR code, copy, send through the share sheet, close. */
@Composable
private fun ShareListDialog(vm: ScreenViewModel, dialog: ShareDialog) {
    val context = LocalContext.current
    // This state is unkeyed, so the link-or-QR choice survives a new link. copied is keyed on the
    // link and resets to false for each new one.
    val qr = remember { mutableStateOf(false) }
    val copied = remember(dialog.link) { mutableStateOf(false) }
    val link = dialog.link
    // Takes the text after the last '#', so "list#abc" gives "abc"; a link with no '#' is returned
    // whole.
    val code = link?.substringAfterLast('#')
    // Null while there is no link, which leaves the confirm slot empty.
    val send = link?.let {
        {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it)
            // A null title leaves the chooser's heading to the system.
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
    val copy = code?.let {
        {
            // The code serves as both the clip label and its text.
            context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(it, it))
            copied.value = true
        }
    }
    // Tapping outside closes the dialog exactly as the dismiss button does.
    AlertDialog(
        onDismissRequest = task(vm, "closeShare", 10),
        confirmButton = {
            if (send != null) TextButton(send) { DialogContentFactory(13).invoke(this, currentComposer, 0) }
        },
        dismissButton = {
            TextButton(task(vm, "closeShare", 10)) {
                // DialogOptions gets send and copy, so the label depends on the error and on which
                // actions exist.
                ComposableBlock(dialog.error != null, DialogOptions(send, copy)).invoke(this, currentComposer, 0)
            }
        },
        title = { ContentSwitchFunction(if (dialog.servers.size > 1) 26 else 23).invoke(currentComposer, 0) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                    // Gets the qr state to switch between link and QR, and whether a link exists
                    // yet.
                    ComposableBlock(2, qr, link != null).invoke(this, currentComposer, 0)
                }
                // The bar shows only while neither a link nor an error has arrived.
                if (link == null && dialog.error == null) LinearProgressIndicator(Modifier.fillMaxWidth())
                dialog.error?.let { Text(describeError(it), color = MaterialTheme.colorScheme.error) }
                // code and copy are non-null exactly when link is, so this tests for a link; the
                // checks let Kotlin treat all three as non-null below.
                if (link != null && code != null && copy != null) {
                    if (qr.value) {
                        // Keyed on link, so the QR is encoded once per link rather than on each
                        // recomposition.
                        val image = remember(link) { qrBitmap(link) }
                        // FilterQuality.None scales the one-pixel modules up to 220 dp without
                        // blurring their edges.
                        Image(image, stringResource(R.string.share_qr), Modifier.size(220.dp), filterQuality = FilterQuality.None)
                    } else {
                        JoinScreenContent(link, 4).invoke(currentComposer, 0)
                        JoinScreenContent(code, 2).invoke(currentComposer, 0)
                    }
                    // The label reads copied, so it changes once copy has run.
                    TextButton(copy) { CopyFeedbackContent(copied, 0).invoke(this, currentComposer, 0) }
                }
            }
        }
    )
}

/** [text] as a QR code, one pixel a module. */
private fun qrBitmap(text: String) = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0).let { matrix ->
    val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
    // The pixel array is row-major, as createBitmap expects: at width 29, index 30 is x 1, y 1 (30
    // % 29 and 30 / 29). A width and height of 0 ask QRCodeWriter for its smallest matrix.
    Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
}

/** An opened list link: the list's name and server once loaded, join or cancel. */
@Composable
private fun ListLinkDialog(vm: ScreenViewModel, state: ScreenState, link: AccountLinkLoading) {
    // Cancel and tapping outside both run dismissListLink.
    val dismiss = task(vm, "dismissListLink", 9)
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton(task(vm, "joinListLink", 8), enabled = link.address != null && link.name != null) {
                // This label sits on a button that stays disabled until both the list's address
                // and its name have loaded.
                DialogContentFactory(19).invoke(this, currentComposer, 0)
            }
        },
        dismissButton = { TextButton(dismiss) { DialogContentFactory(5).invoke(this, currentComposer, 0) } },
        title = { JoinScreenContent(link.name, 10).invoke(currentComposer, 0) },
        text = { JoinPreview(state, link.address, link.error) }
    )
}

/** An opened invite (several lists): its lists are joined as soon as they are known; cancel stops it. */
@Composable
private fun InviteDialog(vm: ScreenViewModel, state: ScreenState, invite: InviteLoading) {
    // Cancel and tapping outside both run dismissInvite, and the confirm slot stays empty.
    val dismiss = task(vm, "dismissInvite", 7)
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {},
        dismissButton = { TextButton(dismiss) { DialogContentFactory(7).invoke(this, currentComposer, 0) } },
        title = { JoinScreenContent(null, 10).invoke(currentComposer, 0) },
        text = { JoinPreview(state, invite.server, invite.error) }
    )
}

/** The server of a link (with the note that joining switches to it), the progress, or the error. */
@Composable
private fun JoinPreview(state: ScreenState, server: String?, error: AppError?) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Order matters: an error hides everything else, progress shows until the server is known,
        // and only a server other than state.serverUrl gets the switching note.
        when {
            error != null -> Text(describeError(error), color = MaterialTheme.colorScheme.error)
            server == null -> LinearProgressIndicator(Modifier.fillMaxWidth())
            server != state.serverUrl -> JoinScreenContent(server, 6).invoke(currentComposer, 0)
            else -> Text(stringResource(R.string.join_server, server))
        }
    }
}

/** Leaving the current list: on confirm the view model forgets it and shows the next list or the start screen. */
@Composable
fun LeaveDialog(vm: ScreenViewModel, state: ScreenState, onDone: () -> Unit) {
    // Tapping outside and cancel only close the dialog; only the confirm button clears the list.
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = {
            TextButton({
                // onDone runs before clearLocal, so the dialog is asked to close before the view
                // model drops the list it shows.
                onDone()
                vm.clearLocal()
            }) { DialogContentFactory(24).invoke(this, currentComposer, 0) }
        },
        dismissButton = { TextButton(onDone) { DialogContentFactory(23).invoke(this, currentComposer, 0) } },
        title = { Text(stringResource(R.string.leave_title)) },
        text = { Text(state.title) }
    )
}
