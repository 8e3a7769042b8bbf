/*
 * Wraps a colour as its packed long so Java can hold it, and turns scheme colours into that form.
 */
package unnamed

import androidx.compose.material3.ColorScheme

/**
 * A colour as its packed long: the [value] of ShapeTokens.local, the content colour. Its statics
 * give colours of MaterialTheme.colorScheme as packed longs: their Kotlin getters are mangled
 * (Color is a value class), so Java reads them through these.
 */
class TypographyTokens(@JvmField val value: Long) {
    /**
     * Keeps the bits of Color.value (a ULong) but reinterprets them as a signed long, which is the
     * form the Long-taking helpers accept.
     */
    companion object {
        /** The accent colour: primary. */
        @JvmStatic
        fun accentColor(scheme: ColorScheme): Long = scheme.primary.value.toLong()
    }
}
