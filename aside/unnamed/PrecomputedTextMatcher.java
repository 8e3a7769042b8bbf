/*
 * Text matcher that accepts a character sequence only when it is an Android PrecomputedText. A
 * null source and every other type are rejected.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextMatcher extends TextMatcher {

    @Override
    public final boolean accepts(CharSequence source) {
        boolean result;
        if (source instanceof PrecomputedText) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public PrecomputedTextMatcher(byte kind) {
        super(kind);
    }
}
