package unnamed

import androidx.compose.runtime.MutableState

/**
 * A lambda that sets [state]; [kind] says to what. Kind 29 clears it: the edit/move dialog's state,
 * once its item went to the other list (the payload of ScreenViewModel.switchAccount).
 */
class Callback(private val state: MutableState<Any?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            29 -> state.value = null
        }
    }
}
