/*
 * Handles item photos from capture to display. The source buttons give the caller a deferred
 * reader of the picture's bytes. UploadPhoto runs that reader off the main thread, uploads the
 * bytes and then sends a JPEG thumbnail of at most 256 pixels for the created photo. PhotoDialog
 * loads the full image through the view model and shows it. jpeg is the one encoder used for both
 * camera pictures and thumbnails.
 */
package unnamed

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The photos of items: the choice of the photo's source, its upload with a thumbnail, the full image.

/**
 * The photo source choice: camera and gallery (DialogContentFactory cases 21 and 22), through
 * Android's activity-result contracts. The picture goes to [onPicked] as a reader of its bytes.
 */
@Composable
fun PhotoSourceButtons(onPicked: (() -> ByteArray) -> Unit) {
    // Read during composition so that the gallery callback can open the picked URI later without
    // needing a Context.
    val resolver = LocalContext.current.contentResolver
    // A camera bitmap is encoded at its own size. Int.MAX_VALUE makes the scale in jpeg come out
    // as 1, so it is never scaled.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) onPicked { jpeg(bitmap, Int.MAX_VALUE) }
    }
    // The file is read only when the reader is called, so the caller decides when and on which
    // thread. The !! turns a null stream into a NullPointerException at that point.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPicked { resolver.openInputStream(uri)!!.use { it.readBytes() } }
    }
    Row {
        // The preview contract takes no input, hence launch(null).
        TextButton({ camera.launch(null) }) { DialogContentFactory(21).invoke(this, currentComposer, 0) }
        TextButton({ gallery.launch("image/*") }) { DialogContentFactory(22).invoke(this, currentComposer, 0) }
    }
}

/** Uploads the [picture] as a new item [text] by [author], then its thumbnail. */
class UploadPhoto(val picture: () -> ByteArray, val text: String, val author: String) : suspend (WocheneinkaufApi) -> Unit {
    override suspend fun invoke(session: WocheneinkaufApi) {
        // Both reading the picture and decoding it for the thumbnail run on Dispatchers.IO. If
        // DecodedImage.decode gives null, there is simply no thumbnail.
        val (bytes, thumb) = withContext(Dispatchers.IO) {
            val bytes = picture()
            bytes to DecodedImage.decode(bytes, true)?.let { jpeg(it.bitmap, 256) }
        }
        // The thumbnail needs the photo's id, so it is sent only after the upload returns. If the
        // created item has no photo, nothing more is sent.
        val photo = session.uploadPhoto(bytes, text, author, false).item.photo ?: return
        if (thumb != null) session.uploadThumb(photo.id, thumb)
    }
}

/** [bitmap] as JPEG, scaled down to at most [size] pixels on its longer side. */
fun jpeg(bitmap: Bitmap, size: Int): ByteArray {
    // For example, a 4000x3000 bitmap with size 256 gets scale 0.064 and becomes 256x192. A bitmap
    // already within size keeps scale 1 and is compressed as it is.
    val scale = minOf(1f, size.toFloat() / maxOf(bitmap.width, bitmap.height))
    val scaled = if (scale < 1f) {
        // maxOf(1, …) keeps a very thin image from scaling to a zero width or height, which
        // createScaledBitmap rejects.
        Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    } else {
        bitmap
    }
    return ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
}

/** The full image of the photo [name], in a dialog that a tap closes. */
@Composable
fun PhotoDialog(vm: ScreenViewModel, name: String, description: String, onDismiss: () -> Unit) {
    // The state starts at null and loads again whenever name changes. Until the image arrives, the
    // dialog is empty but can still be dismissed.
    val image by produceState<DecodedImage?>(null, name) { value = vm.loadFullImage(name) }
    Dialog(onDismiss) {
        image?.let { Image(it.bitmap.asImageBitmap(), description, Modifier.fillMaxWidth().clickable(onClick = onDismiss)) }
    }
}
