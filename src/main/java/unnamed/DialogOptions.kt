package unnamed

/** The actions a dialog offers besides dismissing it; its dismiss button reads "Close" while it has one. */
class DialogOptions(@JvmField val saveAction: (() -> Unit)? = null, @JvmField val secondaryAction: (() -> Unit)? = null)
