/*
 * A single Robolectric test that inherits the stub server, settings and cleanup from
 * StubServerTest. It runs MainActivity on a fixed 360×720 dp xhdpi screen with native graphics, so
 * the decor view can really be drawn into a bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the host's part for the app here. Starts the stub list server and
 * MainActivity under Robolectric, prints the texts on screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp : StubServerTest() {
    @Test
    fun start() {
        println("Stub list server: $url (HTTPS: ${server.httpsUrl()})")
        // Only when -Dname is given is the user signed in, on the plain HTTP server; otherwise the
        // app starts with no user name stored.
        System.getProperty("name")?.let { prefs.prefs.edit().putString("user_name", it).putString("api_url", url).commit() }
        val activity = startActivity()
        await("the first screen") { texts(activity).isNotEmpty() }
        // The sleep lets work on other threads finish. An await whose condition is always true
        // returns after one pass, so it only runs the main looper's queued tasks and layout once
        // more.
        Thread.sleep(1000)
        await("the screen to settle") { true }
        println("On screen: " + texts(activity).joinToString(" | "))
        val view = activity.window.decorView
        // Drawn at the decor view's laid-out size, so the picture matches the configured screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Relative to the working directory of the test run.
        val file = File("target/screenshot.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
