/*
 * A click handler that writes a fixed value, chosen by the kind byte, into the given MutableState.
 * Kinds 4 and 18 write true, 5 and 17 write false, and 29 writes null. Any other kind leaves the
 * state unchanged.
 */
package unnamed

import androidx.compose.runtime.MutableState

/** Click handlers that set a screen's [state]; the kind says to what. */
class Callback(private val state: MutableState<Any?>, private val kind: Byte) : Supplier<Unit> {
    override fun invoke() {
        when (kind.toInt()) {
            // The emoji picker's open flag: 4 opens it, 5 closes it.
            4 -> state.value = true
            5 -> state.value = false
            // The share dialog's choice: 17 the link, 18 the QR code.
            17 -> state.value = false
            18 -> state.value = true
            // The edit/move dialog's state, once its item went to the other list (the payload of
            // ScreenViewModel.switchAccount).
            29 -> state.value = null
        }
    }
}
