package unnamed

import app.wocheneinkauf.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : StubServerTest() {
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun settingsAreEnteredAndSavedThroughTheScreen() {
        val activity = start()
        await("the settings screen") { "Settings" in texts(activity) }
        type(activity, "Your name", "Anna")
        type(activity, "Server", url)
        click(activity, "Save")
        await("the start screen") { "Settings" !in texts(activity) && "Wocheneinkauf" in texts(activity) }
        assertTrue(prefs.userName == "Anna" && prefs.storedApiUrl == url)
    }
}
