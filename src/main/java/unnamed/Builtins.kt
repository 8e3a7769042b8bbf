@file:JvmName("Builtins")

package unnamed

/** first == second (Intrinsics.areEqual). */
fun areEqual(first: Any?, second: Any?): Boolean = first == second
