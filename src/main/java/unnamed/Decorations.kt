@file:JvmName("Decorations")

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/** modifier.semantics(mergeDescendants, properties). */
@JvmName("box")
fun semanticsModifier(modifier: Modifier, mergeDescendants: Boolean, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    modifier.semantics(mergeDescendants, properties)
