/*
 * Bridges callers that pass a composer to Compose. painterResource keeps a bitmap painter in the
 * caller's remembered slot. The two modifier helpers hand a Modifier to Composer.materialize, and
 * the second one first unwraps the Composer adapter through runtime.
 */
@file:JvmName("IconResources")
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.materialize
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource

/**
 * painterResource(id) as the compiled screens call it, with the composer and no $changed: the
 * app's drawables are bitmaps, loaded once and remembered in the caller's group.
 */
fun painterResource(id: Int, composer: RuntimeComposer): Painter {
    val resources = composer.consume(LocalContext).resources
    // changed(id) must run before rememberedValue, and in the same order on every composition,
    // because each call reads the next slot of the caller's group.
    val changed = composer.changed(id)
    var painter = composer.rememberedValue()
    // The bitmap is decoded on the first composition or when id differs from last time; otherwise
    // the remembered painter is reused. id is expected to name a bitmap resource that
    // imageResource can decode.
    if (changed || painter === RuntimeComposer.Empty) {
        painter = BitmapPainter(ImageBitmap.imageResource(resources, id))
        composer.updateRememberedValue(painter)
    }
    return painter as Painter
}

/** Composer.materializeModifier(modifier), as an inline Layout calls it. */
fun rememberLayoutModifier(composer: RuntimeComposer, modifier: Modifier): Modifier = composer.materialize(modifier)

/** IconResources.rememberLayoutModifier (Composer.materializeModifier) with the composer adapter. */
fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = rememberLayoutModifier(composer.runtime, modifier)
