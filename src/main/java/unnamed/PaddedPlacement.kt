/*
 * A placement lambda that shifts one measured child back by a fixed inset along one axis.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

/**
 * Places a child that was measured [inset] larger on each side of one axis back over its parent's
 * edges, so that it bleeds through a padding of that size: mode 1 horizontally, mode 0 vertically
 * (DialogContentFactory cases 0 and 1).
 */
class PaddedPlacement(private val placeable: Placeable, private val inset: Int, private val mode: Byte) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // With inset 8 and mode 1 the child is placed at x = -8. Any mode other than 1 shifts
            // it up to y = -8 instead.
            if (mode.toInt() == 1) placeable.place(-inset, 0) else placeable.place(0, -inset)
        }
    }
}
