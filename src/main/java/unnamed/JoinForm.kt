/*
 * Holds the dialog's label and hint slots and two small callbacks. JoinAction forwards the submit
 * button's click and reads its three states at click time. ActionRunner turns the server field's
 * keyboard action into a plain call. Each label function returns a lambda that picks its string
 * from the mode or flag it was given.
 */
@file:JvmName("JoinForm")

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.wocheneinkauf.R

// The app's own lambdas of ComposeLambda's two pieces (a submit button; the join/create dialog's
// fields), which the compiled build kept in merged lambda classes of their own.

/** What ComposeLambda variant 0's submit button does with the values it captured. */
fun interface ControlCallback {
    /**
     * The three values arrive as Any? in the order first, second, third, so implementations must
     * cast them themselves.
     */
    fun submit(owner: ScreenViewModel, item: Item, first: Any?, second: Any?, third: Any?)
}

/** The submit button's click: hands the owner, the item and the three states' values on. */
class JoinAction(
    private val owner: ScreenViewModel,
    private val item: Item,
    private val callback: ControlCallback,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>
) : () -> Unit {
    /**
     * Values are read when the button is clicked, not when this action is built, so later edits to
     * the states are included.
     */
    override fun invoke() = callback.submit(owner, item, first.value, second.value, third.value)
}

/** The submit button's label: Join, or Add for a new list (remembered, as the button's content). */
@Composable
fun joinButtonLabel(join: Boolean): @Composable RowScope.() -> Unit = {
    Text(stringResource(if (join) R.string.join_confirm else R.string.action_add))
}

/** The first field's label (remembered, as the field's label). */
@Composable
fun joinModeLabel(mode: JoinMode): @Composable () -> Unit = {
    Text(stringResource(if (mode == JoinMode.JOIN) R.string.share_link else R.string.transfer_list_label))
}

/** The server field's Go key. */
class ActionRunner(private val onAction: () -> Unit) : (KeyboardActionScope) -> Unit {
    /**
     * The keyboard scope is not used; any IME action the field reports runs onAction.
     */
    override fun invoke(scope: KeyboardActionScope) = onAction()
}

/**
 * Under the server field (remembered, as its supporting text): when the link names the server,
 * joining switches to it.
 */
@Composable
fun serverHint(fromLink: Boolean): @Composable () -> Unit = {
    if (fromLink) Text(stringResource(R.string.join_server_switch))
}

/**
 * These are built once, when the object loads, and shared, so every dialog reuses the same lambda
 * instances.
 */
object SharedValues {
    /** Under the first field in JOIN mode: what it takes. */
    @JvmField
    val joinHint: @Composable () -> Unit = { Text(stringResource(R.string.start_join_hint)) }

    /** The server field's label. */
    @JvmField
    val secondLabel: @Composable () -> Unit = { Text(stringResource(R.string.list_server_label)) }
}
