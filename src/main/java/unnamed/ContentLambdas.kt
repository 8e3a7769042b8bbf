@file:JvmName("ContentLambdas")

package unnamed

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// The start screen's button labels: DialogContentFactory cases 15 to 18, held as the compiler's
// ComposableSingletons hold static composable lambdas.

/** "+ New list". */
@JvmField val primaryActionLabel: ComposableLambda = composableLambdaInstance(-1189313615, true, DialogContentFactory(15))

/** "Join a list". */
@JvmField val secondaryActionLabel: ComposableLambda = composableLambdaInstance(-1189313614, true, DialogContentFactory(16))

/** "Privacy policy". */
@JvmField val firstFooterLabel: ComposableLambda = composableLambdaInstance(-1189313613, true, DialogContentFactory(17))

/** "Settings". */
@JvmField val secondFooterLabel: ComposableLambda = composableLambdaInstance(-1189313612, true, DialogContentFactory(18))
