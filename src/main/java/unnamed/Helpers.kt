@file:JvmName("Helpers")

package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** rememberScrollState() (initial 0). */
@Composable
fun rememberScroll(): ScrollState = rememberScrollState()

/** Modifier.verticalScroll(state). */
fun scrollVertically(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
