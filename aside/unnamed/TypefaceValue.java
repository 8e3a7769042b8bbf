package unnamed;

import android.graphics.Typeface;

/**
 * Wraps a Typeface: getValue returns it, and cacheable is always true for values built by this
 * constructor.
 */
public final class TypefaceValue implements re2 {
    public final Object value;
    public final boolean cacheable;

    @Override
    public final Object getValue() {
        return this.value;
    }

    public TypefaceValue(final Typeface value) {
        this.value = value;
        this.cacheable = true;
    }
}
