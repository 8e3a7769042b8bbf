/*
 * Renders one string, exposed to Java under the name show.
 */
@file:JvmName("UnitsHelper")

package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * An app composable of one String that JoinScreenContent case 5 restarts; only that re-entry is
 * left of it, so it shows the text.
 */
@Composable
@JvmName("show")
fun UnitsHelper(text: String) {
    // With no modifier or style, the text takes the ambient colour and typography.
    Text(text)
}
