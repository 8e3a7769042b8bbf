@file:JvmName("CoreUtils")

package unnamed

/** listOf(element). */
@JvmName("listOf")
fun <T> listOfOne(element: T): List<T> = kotlin.collections.listOf(element)

/** rememberComposableLambda(key, tracked = true, block): Runtimes.wrapLambda with [composer]'s runtime. */
@JvmName("rememberComposableLambda")
fun rememberContentLambda(key: Int, block: Any, composer: Composer) = wrapLambda(key, block, composer.runtime)
