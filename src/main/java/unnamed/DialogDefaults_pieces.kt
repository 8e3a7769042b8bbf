@file:JvmName("DialogDefaults")
@file:JvmMultifileClass

package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.wocheneinkauf.R

/** The share dialog's segment labels: the link, */
val startShape: @Composable () -> Unit = { Text(stringResource(R.string.share_link)) }

/** and the QR code. */
val endShape: @Composable () -> Unit = { Text(stringResource(R.string.share_qr)) }
