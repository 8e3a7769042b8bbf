package unnamed

/** emptyList() as the compiled code holds it. */
object EmptyList : List<Any?> by emptyList()
