package unnamed

/** What DialogContentFactory case 4 draws: a bar in [color], a Color as its packed long. */
class ContentHolder(@JvmField val color: Long)
