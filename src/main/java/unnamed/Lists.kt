/*
 * Small list helpers: concatenation, the first element or null, and a stable sort by a computed
 * key.
 */
@file:JvmName("Lists")

package unnamed

/** first + second. */
fun <T> concat(first: Collection<T>, second: Iterable<T>): List<T> = first + second

/**
 * Returns null for an empty list.
 */
fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()

/** sortedBy(order): the items by the key [order] gives each, equal keys in their order. */
fun <T> mapped(items: Iterable<T>, order: (T) -> Comparable<*>?): List<T> = items.sortedWith(compareBy(order))
