/*
 * Starts the app. It gets a ScreenViewModel through ViewModelLazy, which receives the store and
 * the factory from two ActivityDataSupplier instances. It then shows Root with that view model and
 * hands the data of VIEW intents to viewModel.openLink. The factory builds the view model from the
 * word-list settings and a cache directory, and that happens only when the activity's
 * ViewModelStore does not hold one yet.
 */
package app.wocheneinkauf

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import unnamed.AccountFileStore
import unnamed.ActivityDataSupplier
import unnamed.Root
import unnamed.ScreenViewModel
import unnamed.WordListPrefs

/** The app's start: the view model with the real settings and list cache, and the root screen. */
class MainActivity : ComponentActivity() {
    @Suppress("UNCHECKED_CAST")
    private val viewModel: ScreenViewModel by ViewModelLazy(
        ScreenViewModel::class,
        ActivityDataSupplier(this, 0) as () -> ViewModelStore,
        ActivityDataSupplier(this, 1) as () -> ViewModelProvider.Factory
    )

    fun primaryData(): ViewModelStore = viewModelStore

    fun fallbackData(): ViewModelProvider.Factory = viewModelFactory {
        // The per-list cache files go to filesDir/lists.
        initializer { ScreenViewModel(WordListPrefs(this@MainActivity), AccountFileStore(File(filesDir, "lists"))) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Root(viewModel) }
        // A null bundle means a fresh start. After a recreation the same intent is still attached,
        // so skipping it here keeps its link from opening a second time.
        if (savedInstanceState == null) openLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An activity that is already running receives later links here instead of through
        // onCreate.
        openLink(intent)
    }

    /** A list or invite link the activity was opened with (a wocheneinkauf: or web link) shows its preview. */
    private fun openLink(intent: Intent?) {
        // Only ACTION_VIEW intents that carry a data string reach the view model. A null intent or
        // null data is ignored.
        if (intent?.action == Intent.ACTION_VIEW) intent.dataString?.let { viewModel.openLink(it) }
    }
}
