/*
 * Tests photos through MainActivity under Robolectric. The add dialog's Gallery or Camera button
 * starts an activity for result, and answer takes that recorded start from the Robolectric shadow
 * and returns RESULT_OK with a prepared Intent, so no real picker or camera runs. Photos and some
 * buttons have only content descriptions, so described and clickDescribed find them through
 * semantics. The gallery test follows one photo through upload, thumbnail, full view, keeping it
 * in the library, renaming and forgetting. The camera test checks the uploaded format.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.wocheneinkauf.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Photos through MainActivity: the picked picture's upload, the row, the library's rename and forget. */
@RunWith(RobolectricTestRunner::class)
class PhotoTest : StubServerTest() {
    /**
     * Nodes whose content description list contains the description exactly. For a photo, one
     * match is the row's thumbnail, and a second one appears while the full image is open.
     */
    private fun described(activity: MainActivity, description: String): List<SemanticsNode> =
        nodes(activity).filter { description in (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) }

    /** Clicks the innermost clickable node whose own or child's description is [description]. */
    private fun clickDescribed(activity: MainActivity, description: String) {
        val inner = described(activity, description).map { it.id }
        // The description may sit on a child of the clickable node, so a node also matches when
        // one of its direct children has a described id.
        nodes(activity).last { SemanticsActions.OnClick in it.config && (it.id in inner || it.children.any { c -> c.id in inner }) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Answers the activity that the app started last (the camera or the gallery) with [data]. */
    private fun answer(activity: MainActivity, data: Intent) {
        // nextStartedActivityForResult takes the most recently recorded start, so each answer
        // pairs with the one picker click before it.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    private fun addPhoto(activity: MainActivity, text: String, source: String, data: Intent) {
        click(activity, "+")
        await("the add dialog") { source in texts(activity) }
        type(activity, "Item", text)
        click(activity, source)
        answer(activity, data)
    }

    @Test
    fun aGalleryPhotoIsUploadedShownKeptRenamedAndForgotten() {
        val (activity, id) = startOn("Woche")
        val file = File(context.cacheDir, "pick.png")
        // A 600 by 400 PNG is written to the cache directory, and its bytes are later compared
        // with the server's copy.
        file.outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        addPhoto(activity, "Käse", "Gallery", Intent().setData(Uri.fromFile(file)))
        // The entry must carry a photo whose thumb flag is true before the test goes on.
        await("the photo and its thumbnail on the server") { call { api(id).getList() }.entries.singleOrNull()?.photo?.thumb == true }
        val photo = call { api(id).getList() }.entries.single().photo!!
        // The full image on the server equals the picked file byte for byte.
        assert(call { api(id).getImage(photo.name, false) }.contentEquals(file.readBytes()))
        await("the thumbnail in the row") { described(activity, "Käse").size == 1 }
        clickDescribed(activity, "Käse")
        // Clicking the thumbnail adds a second described node, the full image, and clicking again
        // closes it.
        await("the full image") { described(activity, "Käse").size == 2 }
        clickDescribed(activity, "Käse")
        await("the full image closed") { described(activity, "Käse").size == 1 }

        longClick(activity, "Käse")
        await("the edit dialog") { "Keep photo in library" in texts(activity) }
        // The keep checkbox is taken as the last node that has both a toggle state and a click
        // action.
        nodes(activity).last { SemanticsProperties.ToggleableState in it.config && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        click(activity, "Save")
        // Keeping the photo puts it into the list's members under the same id as the entry's
        // photo.
        await("the photo in the library") { call { api(id).getList() }.members.map { it.id } == listOf(photo.id) }
        click(activity, "⋮")
        await("the menu") { "Photo library" in texts(activity) }
        click(activity, "Photo library")
        await("the library's tile") { "Photo library" in texts(activity) && described(activity, "Käse").size == 1 && "Käse" in texts(activity) }

        click(activity, "Käse")
        await("the rename dialog") { "Rename photo" in texts(activity) }
        // The rename field is addressed by its current text, "Käse".
        type(activity, "Käse", "Bergkäse")
        click(activity, "Save")
        await("the new label on the server") { call { api(id).getList() }.members.single().label == "Bergkäse" }
        await("the renamed tile") { "Bergkäse" in texts(activity) && "Rename photo" !in texts(activity) }
        // The Forget button has only a description, so it is clicked through clickDescribed.
        clickDescribed(activity, "Forget")
        await("the confirm dialog") { "Forget photo?" in texts(activity) }
        click(activity, "Forget")
        await("the library on the server") { call { api(id).getList() }.members.isEmpty() }
        await("the empty library") { "Bergkäse" !in texts(activity) }
    }

    @Test
    fun aCameraPictureIsUploadedAsJpeg() {
        val (activity, id) = startOn("Woche")
        // The camera answer carries a 40 by 30 Bitmap in the "data" extra, not a file uri.
        addPhoto(activity, "Brot", "Camera", Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        await("the photo on the server") { call { api(id).getList() }.entries.singleOrNull()?.photo?.thumb == true }
        val bytes = call { api(id).getImage(api(id).getList().entries.single().photo!!.name, false) }
        // FF D8 is the JPEG start-of-image marker, so the camera bitmap is uploaded as JPEG.
        assert(bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())
    }
}
