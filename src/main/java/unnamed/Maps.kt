@file:JvmName("Maps")

package unnamed

/** mapOf(*pairs). */
@JvmName("mapOf")
fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)
