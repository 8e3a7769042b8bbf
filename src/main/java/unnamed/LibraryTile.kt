/*
 * Shows one photo's thumbnail in a library tile and holds the content of the tile's forget button.
 * thumbnail starts with no image and asks load for the named photo once for each name. When a
 * bitmap arrives it draws it cropped to the modifier; otherwise it draws an empty box with the
 * same modifier.
 */
@file:JvmName("LibraryTile")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale

// Pieces of a tile of the photo library (ComposeContentLambda case 2).

/**
 * The thumbnail of the photo [name], loaded by [load] (name, thumbnail: the view model's
 * loadImage), cropped to [modifier]; empty while it loads or when it cannot be had.
 */
@Composable
fun thumbnail(name: String, description: String?, load: suspend (String, Boolean) -> DecodedImage?, modifier: Modifier) {
    // Keyed on name, so a new name restarts load. The second argument of load is always true here.
    val image by produceState<DecodedImage?>(null, name) { value = load(name, true) }
    // A loaded image with no bitmap is treated the same as no image.
    val bitmap = image?.bitmap
    if (bitmap != null) {
        Image(bitmap.asImageBitmap(), description, modifier, contentScale = ContentScale.Crop)
    } else {
        // The empty Box keeps the modifier's size and place, so the tile does not collapse while
        // nothing is shown.
        Box(modifier)
    }
}

/**
 * The content of the tile's corner button, which forgets the photo: ContentSwitchFunction kind 20,
 * held as the compiler holds a static composable lambda.
 */
@Suppress("UNCHECKED_CAST")
@JvmField
val forgetIcon: @Composable () -> Unit = composableLambdaInstance(-1_553_285_720, false, ContentSwitchFunction(20)) as @Composable () -> Unit
