/*
 * Constant state holding an Android Typeface, which getValue returns as is. The editable flag is
 * always true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceState implements StateValue {
    public final Object typeface;
    public final boolean editable;

    @Override
    public final Object getValue() {
        return this.typeface;
    }

    public TypefaceState(Typeface typeface) {
        this.typeface = typeface;
        this.editable = true;
    }
}
