@file:JvmName("Spacer")
@file:JvmMultifileClass

package unnamed

import androidx.compose.ui.Modifier

/** Spacer.place with the composer adapter. */
@JvmName("place")
fun spacerIn(composer: Composer, modifier: Modifier) = spacerIn(composer.runtime, modifier)
