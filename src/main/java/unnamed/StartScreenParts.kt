/*
 * Holds the small callback objects behind the start screen's list menu and list picker. Each one
 * captures state plus an action and is invoked by a surrounding composable. Menu entries set the
 * shared expanded state to false before running their action. The picker also clears its own
 * visibility state before handling the choice. invokeComposableIn lets the (Composer, Int) classes
 * render composable content, and the check icon is built once, when the file's values are first
 * initialised.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp

// The small lambdas of StartScreenLambda's list menu (kind 1) and add/picker box (kind 2). The
// byte each constructor takes is the kind R8 gave it in its merged class; only MutableAction
// has more than one. The two composable ones are in compiled form, (composer, $changed).

/**
 * Runs the composable [content] in [composer], as compiled code calls a composable: the way the
 * runtime's own invokeComposable does it, through the (Composer, Int) function the compiler makes.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> invokeComposableIn(composer: Composer, changed: Int, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, changed)

/** The text of a followed list's menu entry: its name. */
class ItemLambda(val item: FollowedList, val state: ScreenState, val kind: Byte) : (Composer, Int) -> Unit {
    // changed is passed on untouched, so the content receives the caller's change flags as they
    // are.
    override fun invoke(composer: Composer, changed: Int) = invokeComposableIn(composer, changed) {
        Text(item.name)
    }
}

/** The leading icon of a followed list's menu entry: a check mark on the current list. */
class CheckedLambda(val kind: Byte, val checked: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = invokeComposableIn(composer, changed) {
        // An unchecked entry emits nothing, so its icon slot stays empty.
        if (checked) {
            // A null content description leaves the icon out of accessibility text.
            Icon(checkIconVector, null)
        }
    }
}

/** Marks the current list's menu entry as selected. */
class HighlightBlock(val selected: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The captured value is written either way, so false is set explicitly rather than left
        // unset.
        receiver.selected = selected
    }
}

/** A followed list's menu entry: closes the menu ([expanded]) and hands [item] to [confirm]. */
class ItemClick(
    val confirm: (FollowedList) -> Unit,
    val item: FollowedList,
    val expanded: MutableState<Boolean>,
    val kind: Byte
) : () -> Unit {
    override fun invoke() {
        // The menu state is cleared first, so confirm runs with the menu already marked closed.
        expanded.value = false
        confirm(item)
    }
}

/** The menu's "new list" (kind 0) and "join a list" (kind 1) entries: close the menu, then [action]. */
class ActionSupplier(val action: () -> Unit, val expanded: MutableState<Boolean>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Same order as ItemClick: the menu closes before the action runs.
        expanded.value = false
        action()
    }
}

/** Kind 3 opens the picker ([state] = true), kind 4 closes it. */
class MutableAction(val state: MutableState<Boolean>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Only kind 3 yields true; kind 4, or any other byte, yields false and closes the picker.
        state.value = kind == 3.toByte()
    }
}

/** The picker's entries besides the followed lists. */
enum class ListChoice { NEW, JOIN }

/**
 * What the picker picked: closes the picker and the menu ([expanded]), then switches to a followed
 * list through [viewModel] or starts a new list ([onNew]) or joining one ([onJoin]).
 */
class PickerBlock(
    val onNew: () -> Unit,
    val onJoin: () -> Unit,
    val showPicker: MutableState<Boolean>,
    val expanded: MutableState<Boolean>,
    val viewModel: ScreenViewModel
) : (Any) -> Unit {
    override fun invoke(choice: Any) {
        // Both states are cleared before the choice is looked at, whatever it turns out to be.
        showPicker.value = false
        expanded.value = false
        // A choice matching none of the branches only closes the picker and the menu.
        when (choice) {
            is FollowedList -> viewModel.setServer(choice.identity.url, choice.identity.code, choice.name)
            ListChoice.NEW -> onNew()
            ListChoice.JOIN -> onJoin()
        }
    }
}

/** Material's "Check" icon. */
internal val checkIconVector: ImageVector = iconFromPath("Check", "M9,16.17L4.83,12l-1.42,1.41L9,19 21,7l-1.41,-1.41z")

/**
 * Width, height and viewport are all 24, so one path unit is one dp. The black fill is replaced by
 * Icon's default tint.
 */
private fun iconFromPath(name: String, path: String): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .addPath(addPathNodes(path), fill = SolidColor(Color.Black))
        .build()
