@file:JvmName("Spacer")

package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RuntimeComposer

/** foundation Spacer(modifier) as the compiled screens call it, the composer first and no $changed. */
@JvmName("place")
fun spacerIn(composer: RuntimeComposer, modifier: Modifier) = invokeComposableIn(composer, 0) { Spacer(modifier) }

/** The same call under DialogContentFactory's name. */
fun add(composer: RuntimeComposer, modifier: Modifier) = spacerIn(composer, modifier)

/** Spacer.place with the composer adapter. */
@JvmName("place")
fun spacerIn(composer: Composer, modifier: Modifier) = spacerIn(composer.runtime, modifier)
