@file:JvmName("LibraryTile")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wocheneinkauf.R

// Pieces of a tile of the photo library (ComposeContentLambda case 2).

/**
 * The thumbnail of the photo [name], loaded by [load] (name, thumbnail: the view model's
 * loadImage), cropped to [modifier]; empty while it loads or when it cannot be had.
 */
@Composable
fun thumbnail(name: String, description: String?, load: suspend (String, Boolean) -> DecodedImage?, modifier: Modifier) {
    val image by produceState<DecodedImage?>(null, name) { value = load(name, true) }
    val bitmap = image?.bitmap
    if (bitmap != null) {
        Image(bitmap.asImageBitmap(), description, modifier, contentScale = ContentScale.Crop)
    } else {
        Box(modifier)
    }
}

/** Material's "Delete" icon (material-icons is not in the build). */
private val deleteIcon: ImageVector = ImageVector.Builder("Filled.Delete", 24.dp, 24.dp, 24f, 24f)
    .addPath(addPathNodes("M6,19c0,1.1 0.9,2 2,2h8c1.1,0 2,-0.9 2,-2V7H6v12zM19,4h-3.5l-1,-1h-5l-1,1H5v2h14V4z"), fill = SolidColor(Color.Black))
    .build()

/** The content of the tile's corner button, which forgets the photo. */
@JvmField
val forgetIcon: @Composable () -> Unit = {
    Icon(deleteIcon, stringResource(R.string.library_forget), Modifier.size(20.dp))
}
