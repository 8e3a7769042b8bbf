/*
 * A base for Robolectric tests of the app's screens and view models. Each instance starts a stub
 * list server on free ports and builds ScreenViewModels and WocheneinkaufApi clients; tearDown
 * clears and closes these before it stops the server. The setup helpers write settings into
 * WordListPrefs, mark the server's policy read, and create and follow lists on the server, then
 * build a view model or start MainActivity. The UI helpers look only at the windows opened since
 * this test began, find Compose semantics nodes there, and act through semantics actions or touch
 * events. await pumps the main looper until a condition holds, or throws after 15 seconds.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Before
import app.wocheneinkauf.MainActivity
import java.time.Duration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.util.Collections
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import listserver.StubListServer
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A stub list server per test, the app's settings, and view models as the activity makes them. */
abstract class StubServerTest {
    protected val context: Context = RuntimeEnvironment.getApplication()
    protected val prefs = WordListPrefs(context)
    /**
     * A var so that a test can stop the server and start a new one on the same port, as
     * SwitchTaskTest.retryAfterAnError does.
     */
    protected var server = StubListServer.start(0, 0, true)
    /**
     * Fixed when the test is built, so it keeps the first server's HTTP port. A restarted server
     * must bind that port again for the view models and Relay to reach it.
     */
    protected val url = server.httpUrl()
    protected val stores = ArrayList<ViewModelStore>()
    private val apis = ArrayList<WocheneinkaufApi>()
    /** Windows of earlier tests' activities, which Robolectric keeps. */
    private val earlierWindows = WindowManagerGlobal.getInstance().windowViews.toSet()

    /**
     * Compose's main-thread dispatcher (AndroidUiDispatcher.Main) outlives a test, but Robolectric drops the runs it
     * posted with the looper's queue; it would wait for them forever, and no screen would change. Posts them again.
     */
    @Before
    fun repostUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Reads AndroidUiDispatcher's private fields by name; if they are renamed,
        // getDeclaredField throws and every test subclass fails in this @Before.
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        // The one dispatchCallback object serves as both a Runnable and a FrameCallback; each flag
        // that is set posts it the matching way, and both may be set.
        if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) Handler(Looper.getMainLooper()).post(callback as Runnable)
        if (field("scheduledFrameDispatch").getBoolean(dispatcher)) dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }

    @After
    fun tearDown() {
        // View models first, then the api clients, then the server they talk to.
        // ViewModelStore.clear calls onCleared on each view model.
        stores.forEach { it.clear() }
        apis.forEach { it.close() }
        server.stop()
    }

    protected fun newViewModel(): ScreenViewModel {
        // A new store for each call, so ViewModelProvider never gives back an earlier instance,
        // and every call yields a fresh ScreenViewModel.
        val store = ViewModelStore().also { stores += it }
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ScreenViewModel(WordListPrefs(context), AccountFileStore(File(context.filesDir, "lists"))) as T
        }
        return ViewModelProvider(store, factory)[ScreenViewModel::class.java]
    }

    /** A connection to the stub server through a port of its own, that a test can [cut] and [open] again. */
    protected inner class Relay {
        /**
         * A free port is found by binding port 0 and closing it at once. url keeps that port
         * across every cut and open.
         */
        private val port = ServerSocket(0).use { it.localPort }
        /**
         * Synchronized because the accept thread adds sockets while cut closes and clears them
         * from the test thread.
         */
        private val sockets = Collections.synchronizedList(ArrayList<Closeable>())
        val url = "http://127.0.0.1:$port"

        fun open() = apply {
            // reuseAddress lets open bind the same port again after cut, while closed connections
            // on it may still linger.
            val listener = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress("127.0.0.1", port)) }
            sockets += listener
            thread(isDaemon = true) {
                while (true) {
                    // accept throws once cut has closed the listener; runCatching turns that into
                    // null, which ends the loop and its thread.
                    val client = runCatching { listener.accept() }.getOrNull() ?: break
                    // Each accepted client gets its own new connection to the stub's HTTP port,
                    // taken from the outer url.
                    val target = Socket("127.0.0.1", URI(this@StubServerTest.url).port)
                    sockets += listOf(client, target)
                    // One daemon thread copies each direction. When either side ends or fails,
                    // both sockets close, which also ends the copy running the other way.
                    for ((from, to) in listOf(client to target, target to client)) thread(isDaemon = true) {
                        runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
                        from.close()
                        to.close()
                    }
                }
            }
        }

        /**
         * Under the list's lock, so no socket is added halfway through. Clients see their
         * connections dropped, and new connects are refused until open is called again.
         */
        fun cut() = synchronized(sockets) { sockets.forEach { it.close() }; sockets.clear() }
    }

    /**
     * Recorded so that tearDown closes it; a null token gives a client that is not tied to any
     * list.
     */
    protected fun api(token: String?) = WocheneinkaufApi(url, token).also { apis += it }

    protected fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    protected fun await(what: String, condition: () -> Boolean) {
        // Measured in wall-clock time, not Robolectric's looper clock.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // A frame's time of the main looper (an endless progress animation never lets it idle), then the layout
            // that Compose does when it draws (Robolectric's windows have no surface to draw on).
            roots().forEach { it.view.requestLayout() }
            val looper = shadowOf(Looper.getMainLooper())
            var tasks = 0
            // At most 500 tasks a round, after which the condition is checked anyway, so a queue
            // that keeps refilling cannot hold the loop.
            while (!looper.isIdle && tasks++ < 500) looper.runOneTask()
            if (condition()) return
            // The message lists every text on screen, so a timeout shows what the screen held
            // instead.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on screen: " + roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.flatMap { it.texts() })
            // A real pause, so that server replies on other threads can arrive between rounds; a
            // condition that is already true returns after one round.
            Thread.sleep(20)
        }
    }

    protected fun signIn(server: String = url) {
        // The same two keys that SettingsTest shows WordListPrefs reading as userName and
        // storedApiUrl.
        prefs.prefs.edit().putString("user_name", "Anna").putString("api_url", server).commit()
    }

    /** The server's policy counts as read, so that its dialog stays away. */
    protected fun policyRead(server: String = url) {
        // Fails with a NullPointerException if the server's info has no privacy section. The hash
        // is stored per server URL under "privacy_hash:".
        val hash = call { api(null).getServerInfo() }.privacy!!.hash
        prefs.prefs.edit().putString("privacy_hash:$server", hash).commit()
    }

    /** A new list on the stub server, followed and current. */
    protected fun followNew(title: String, vararg items: String, server: String = url): String {
        // The list is created without a token; its id then serves as the token for adding items,
        // each by "Ben".
        val id = call { api(null).createList(title).id }
        call { items.forEach { api(id).addItem(it, "Ben") } }
        // Appended to the followed lists; SettingsTest shows that the list added last becomes the
        // current one.
        prefs.saveFollowedLists(prefs.loadFollowedLists().add(FollowedList(ClassifierConfig(server, id), title)))
        return id
    }

    protected fun openList(title: String, vararg items: String, server: String = url): Pair<ScreenViewModel, String> {
        signIn(server)
        val id = followNew(title, *items, server = server)
        val vm = newViewModel()
        // Waits on title, entry count and the loading flag together, so a state that is still
        // loading with matching data does not pass.
        await("the list") { vm.stateFlow.value.title == title && vm.stateFlow.value.entries.size == items.size && !vm.stateFlow.value.isLoading }
        return vm to id
    }

    /** MainActivity as Android starts it. */
    protected fun startActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Signed in with the policy read, MainActivity on a new followed list [title] with [items]; the activity and the list's id. */
    protected fun startOn(title: String, vararg items: String): Pair<MainActivity, String> {
        signIn()
        policyRead()
        val id = followNew(title, *items)
        val activity = startActivity()
        // Returns only once the title and every item appear among the texts of the new windows.
        await("the list") { items.all { it in texts(activity) } && title in texts(activity) }
        return activity to id
    }

    protected fun texts(vm: ScreenViewModel) = vm.stateFlow.value.entries.map { it.text }

    /** The semantics nodes of every window on screen (the activity's and its dialogs'), unmerged, in drawing order. */
    protected fun nodes(@Suppress("UNUSED_PARAMETER") activity: ComponentActivity): List<SemanticsNode> {
        // The activity argument is not used; every window opened since the test began is searched,
        // which includes its dialogs.
        return roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Depth first, each parent before its children, so a later match is deeper or in a later
     * window.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun roots(): List<ViewRootForTest> {
        // Walks each window's views and collects those that are Compose roots.
        fun roots(view: View): List<ViewRootForTest> = when {
            view is ViewRootForTest -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Windows left over from earlier tests are subtracted, so their texts are never matched.
        return (WindowManagerGlobal.getInstance().windowViews - earlierWindows).flatMap { roots(it) }
    }

    /**
     * A node's plain texts followed by the text of an editable field, if it has one.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    protected fun texts(activity: ComponentActivity): List<String> = nodes(activity).flatMap { it.texts() }

    /**
     * True when the node or any node below it has the text, so a clickable row counts as showing
     * its label's text.
     */
    private fun SemanticsNode.shows(text: String): Boolean = text in texts() || children.any { it.shows(text) }

    /** Clicks the innermost clickable node that shows [text]. */
    protected fun click(activity: ComponentActivity, text: String) {
        // last() in preorder picks the deepest clickable node showing the text, in the latest
        // window. With no match it throws NoSuchElementException.
        val node = nodes(activity).last { SemanticsActions.OnClick in it.config && it.shows(text) }
        // Runs the semantics action directly; no touch events are sent.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Long-clicks the innermost node that shows [text] and has that action. */
    protected fun longClick(activity: ComponentActivity, text: String) {
        val node = nodes(activity).last { SemanticsActions.OnLongClick in it.config && it.shows(text) }
        node.config[SemanticsActions.OnLongClick].action!!.invoke()
    }

    /**
     * Drags the first innermost node that shows [text] (in drawing order) by [dx], [dy] pixels with touch events, in
     * steps a frame apart, as a finger does.
     */
    protected fun drag(text: String, dx: Float, dy: Float) {
        // The first node that shows the text while none of its children do: the innermost one, in
        // the earliest window. It is paired with the root whose view gets the touches.
        val (root, node) = roots().flatMap { root -> all(root.semanticsOwner.unmergedRootSemanticsNode).map { root to it } }
            .first { it.second.shows(text) && it.second.children.none { child -> child.shows(text) } }
        // Bounds in root coordinates, which are the coordinates that root's view takes for its
        // touch events.
        val start = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        // Twelve events: DOWN at step 0, MOVEs at steps 1 to 10, and UP at step 11. For dx = 100,
        // the moves land 10, 20, … 100 pixels along, and the UP stays at 100 because minOf caps f
        // at 1.
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val f = minOf(step, 10) / 10f
            root.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, start.x + dx * f, start.y + dy * f, 0))
            // Advances the looper's clock by 16 ms between events, so each one falls in its own
            // frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /** Types [value] into the text field labelled [label]. */
    protected fun type(activity: ComponentActivity, label: String, value: String) {
        val node = nodes(activity).last { SemanticsActions.SetText in it.config && it.shows(label) }
        // SetText replaces the field's whole content with value.
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        await("the typed text") { value in texts(activity) }
    }
}
