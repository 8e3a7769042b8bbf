@file:JvmName("DialogDefaults")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The share dialog's segment labels: the link (ContentSwitchFunction 24), */
val linkLabel: @Composable () -> Unit = { ContentSwitchFunction(24).invoke(currentComposer, 0) }

/** and the QR code (ContentSwitchFunction 25). */
val qrCodeLabel: @Composable () -> Unit = { ContentSwitchFunction(25).invoke(currentComposer, 0) }
