@file:JvmName("ComposableLambdas")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/**
 * rememberComposableLambda(key, tracked = true, block) as the compiled screens call it, with the
 * composer: the remembered lambda, updated to [block].
 */
fun remember(key: Int, block: Any, composer: Composer): ComposableLambda = composableLambda(composer, key, true, block)
