@file:JvmName("ConstraintsMath")

package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/*
 * The Modifier.layout API as the compiled measure blocks call it. Its Kotlin names are mangled
 * (Constraints is a value class), so Java reaches it through these: the constraints travel as their
 * packed long, the Dp as its float.
 */

/** The packed long of the boxed [Constraints] a measure block receives. */
@JvmName("value")
fun value(constraints: Constraints?): Constraints = constraints!!

/** Constraints.offset(horizontal, vertical). */
@JvmName("offset")
fun offset(horizontal: Int, vertical: Int, constraints: Constraints): Constraints =
    constraints.offset(horizontal, vertical)

/** Measurable.measure(constraints). */
@JvmName("measure")
fun measure(measurable: Measurable, constraints: Constraints): Placeable = measurable.measure(constraints)

/** Density.roundToPx(dp). */
fun roundToPx(density: Density, dp: Float): Int = with(density) { dp.dp.roundToPx() }
