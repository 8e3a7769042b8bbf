@file:JvmName("NodeUpdater")

package unnamed

/** Updaters.end (the step between the key hash and the modifier) with the composer adapter. */
fun updateCompositeHash(composer: Composer) = updaterEnd(composer.runtime)
