@file:JvmName("ListUtils")

package unnamed

/** listOf(elements). */
@JvmName("listOf")
fun <T> listOfAll(vararg elements: T): List<T> = elements.asList()
