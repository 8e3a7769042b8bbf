@file:JvmName("Updaters")
@file:JvmMultifileClass

package unnamed

/** Updaters.set with the composer adapter. */
@JvmName("set")
fun updaterSet(block: Function2<*, *, Unit>, composer: Composer, value: Any?) = updaterSet(block, composer.runtime, value)
