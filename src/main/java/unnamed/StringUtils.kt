@file:JvmName("StringUtils")

package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.wocheneinkauf.R

/** The list menu's "new list" entry. */
@get:JvmName("getHeader")
val newListEntryText: @Composable () -> Unit = { Text(stringResource(R.string.lists_new)) }

/** The icon of the "new list" entry. */
@get:JvmName("getBodyFn")
val newListEntryIcon: @Composable () -> Unit = { Icon(createAddIcon(), null) }

/** The list menu's "join a list" entry. */
@get:JvmName("getFooterLambda")
val joinListEntryText: @Composable () -> Unit = { Text(stringResource(R.string.lists_join)) }
