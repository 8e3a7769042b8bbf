package unnamed

/** What the join/create dialog does: join a list by link or code, or create a new list. */
enum class JoinMode { JOIN, CREATE }
