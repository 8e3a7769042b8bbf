@file:JvmName("IconResources")
@file:JvmMultifileClass

package unnamed

import androidx.compose.ui.Modifier

/** IconResources.rememberLayoutModifier (Composer.materializeModifier) with the composer adapter. */
fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = rememberLayoutModifier(composer.runtime, modifier)
