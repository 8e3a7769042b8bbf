@file:JvmName("Spacer")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** foundation Spacer(modifier) as the compiled screens call it, the composer first and no $changed. */
@JvmName("place")
fun spacerIn(composer: Composer, modifier: Modifier) = invokeComposableIn(composer, 0) { Spacer(modifier) }
