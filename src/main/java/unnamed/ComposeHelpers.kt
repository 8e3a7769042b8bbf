/*
 * Bridges Compose APIs for Java-style callers. The padding helpers take Dp values as floats plus a
 * mask whose set bits mean "use the default", and the button wrappers fix the arguments their
 * callers never pass. The file also holds the followed-list picker dialog, the cached Add icon and
 * a Dialog host that runs inside a given Composer adapter. The only state kept here is addIcon,
 * which createAddIcon fills on first use.
 */
@file:JvmName("ComposeHelpers")

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.wocheneinkauf.R

/** modifier.padding(paddingValues): the Scaffold's content padding. */
@JvmName("withScope")
fun scaffoldPadding(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

/** modifier.padding(horizontal, vertical); bit 1 of [mask] leaves vertical at its default 0. */
@JvmName("paddingHorizontal")
fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    modifier.padding(horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)

/** An emoji shown as text of [size] sp. */
@Composable
@JvmName("emojiText")
fun emojiGlyph(text: String, size: Int) {
    // size becomes sp as is, so 32 draws the emoji at 32 sp; the user's font scale still applies.
    Text(text, fontSize = size.sp)
}

/**
 * material3 Button. The compiled call passes 9 of its 10 values; the one missing (defaulted like
 * its neighbours) is taken to be interactionSource.
 */
@Composable
@JvmName("primaryButton")
fun materialButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) = Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, null, content)

/** material3 OutlinedButton; of its 10 values the compiled call leaves out contentPadding and interactionSource. */
@Composable
@JvmName("outlinedButton")
fun materialOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.outlinedShape,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    elevation: ButtonElevation? = null,
    border: BorderStroke? = ButtonDefaults.outlinedButtonBorder(enabled),
    content: @Composable RowScope.() -> Unit
) = OutlinedButton(onClick, modifier, enabled, shape, colors, elevation, border, ButtonDefaults.ContentPadding, null, content)

/** material3 TextButton; of its 10 values the compiled call leaves out border, contentPadding and interactionSource. */
@Composable
@JvmName("textButton")
fun materialTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.textShape,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    elevation: ButtonElevation? = null,
    content: @Composable RowScope.() -> Unit
) = TextButton(onClick, modifier, enabled, shape, colors, elevation, null, ButtonDefaults.TextButtonContentPadding, null, content)

/**
 * While [show], a dialog to pick one of the followed lists (read from the settings), or "new list"
 * or "join a list": [onPick] gets the [FollowedList] or the [ListChoice].
 */
@Composable
@JvmName("pickerDialog")
fun followedListPicker(show: Boolean, onDismissRequest: () -> Unit, onPick: (Any) -> Unit) {
    // While show is false nothing is composed, so the remembered lists are dropped and the
    // settings are read afresh each time the dialog opens.
    if (show) {
        // The context is read here, outside remember, because remember's block may not read
        // composition locals such as LocalContext.current.
        val context = LocalContext.current
        // remember without keys reads the settings once per opening, so lists followed while the
        // dialog is open appear only after it reopens.
        val lists = remember { WordListPrefs(context).loadFollowedLists().lists }
        // The confirm slot is empty because a row tap only calls onPick; the dialog stays until
        // the caller sets show to false.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {},
            dismissButton = { TextButton(onDismissRequest) { Text(stringResource(R.string.dialog_cancel)) } },
            text = {
                Column {
                    // There is one row per followed list, in stored order; with no lists, only the
                    // two fixed rows remain.
                    for (list in lists) {
                        // onPick gets the FollowedList object itself, not its name or index.
                        DropdownMenuItem(text = { Text(list.name) }, onClick = { onPick(list) })
                    }
                    // The fixed choices always follow the lists, so onPick must tell a
                    // FollowedList from a ListChoice by type.
                    DropdownMenuItem(text = { Text(stringResource(R.string.lists_new)) }, onClick = { onPick(ListChoice.NEW) })
                    DropdownMenuItem(text = { Text(stringResource(R.string.lists_join)) }, onClick = { onPick(ListChoice.JOIN) })
                }
            }
        )
    }
}

/** Modifier.padding(horizontal, vertical), with its default mask: bit 0 horizontal, bit 1 vertical. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    modifier.padding(
        horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
        vertical = if (mask and 2 != 0) 0.dp else vertical.dp
    )

/** Modifier.padding(all). */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** ModifierFactory.padding(start, top, end, bottom, mask) under JoinScreenContent's name. */
fun padEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
    padding(modifier, start, top, end, bottom, mask)

/** The shape Modifier.background draws with when none is given: RectangleShape. */
val defaultShape: Shape get() = RectangleShape

/**
 * Null until the first createAddIcon call stores the built icon; later calls return that instance.
 */
private var addIcon: ImageVector? = null

/** Icons.Filled.Add of material-icons-core (not on the class path; its path data, built once the same way). */
fun createAddIcon(): ImageVector = addIcon ?: materialIcon("Filled.Add") {
    // Traced from (19, 13), the outline goes left to (13, 13), then to (13, 19), and on around a
    // plus whose bars span 5 to 19 and are 2 thick, from 11 to 13.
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
}.also { addIcon = it }

/** The emoji picker button's icon: ContentSwitchFunction kind 7. */
val pickerIcon: @Composable () -> Unit = { ContentSwitchFunction(7).invoke(currentComposer, 0) }

/** Dialog(onDismissRequest, properties, content), in [composer]. */
@Suppress("UNUSED_PARAMETER")
fun showSheet(onDismissRequest: () -> Unit, options: SheetOptions, content: @Composable () -> Unit, composer: Composer, changed: Int) =
    invokeComposableIn(composer.runtime, 0) { Dialog(onDismissRequest, options.properties, content) }

/** The picker dialog's DialogProperties; R8 left only its default mask, so they are the defaults. */
class SheetOptions(@Suppress("UNUSED_PARAMETER") mask: Int) {
    /**
     * The mask is never read, so every SheetOptions holds its own default DialogProperties.
     */
    val properties = DialogProperties()
}
