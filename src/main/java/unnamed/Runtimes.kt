@file:JvmName("Runtimes")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

/**
 * rememberComposableLambda(key, tracked = true, block) as the compiled screens call it, with the
 * composer and no $changed: the runtime's plain form of it, which keeps one lambda per key and
 * updates its block. Typed as the composable content it is passed as.
 */
@Suppress("UNCHECKED_CAST")
fun wrapLambda(key: Int, block: Any, composer: Composer): (Composer, Int) -> Unit =
    composableLambda(composer, key, true, block) as (Composer, Int) -> Unit
