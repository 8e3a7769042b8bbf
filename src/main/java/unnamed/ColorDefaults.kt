/*
 * Holds two Dp sizes as plain floats, converted to Dp where used.
 */
@file:JvmName("ColorDefaults")

package unnamed

/** Dp values in compiled form (floats) for the bar of DialogContentFactory case 4. */
const val paddingSize: Float = 4f
const val itemHeight: Float = 48f
