@file:JvmName("Arrangements")

package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wocheneinkauf.R

/** modifier.verticalScroll(state). */
@JvmName("verticalScroll")
fun verticalScrollModifier(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

/** rememberScrollState() as the compiled screens call it, with the composer and no $changed. */
@JvmName("rememberScrollState")
fun rememberScrollStateIn(composer: Composer): ScrollState =
    invokeComposableIn(composer, 0) { androidx.compose.foundation.rememberScrollState() }

/** Arrangement.Start. */
@get:JvmName("getRowArrangement")
val arrangementStart: Arrangement.Horizontal = Arrangement.Start

/** The add button's icon. */
@get:JvmName("getAddIcon")
val addButtonIcon: @Composable () -> Unit = { Icon(createAddIcon(), stringResource(R.string.action_add)) }

/** Arrangement.spacedBy(space), the Dp as its float. */
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/** Arrangement.Start. */
@JvmField
val start: Arrangement.Horizontal = arrangementStart
