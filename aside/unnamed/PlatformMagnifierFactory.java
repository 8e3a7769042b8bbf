/*
 * Singleton magnifier factory: b wraps a new platform Magnifier for the given view in or1 and
 * ignores every other argument, and a always returns false.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class PlatformMagnifierFactory implements nr1 {

    public static final PlatformMagnifierFactory INSTANCE;

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final mr1 b(final View view, final boolean b, final long n, final float n2, final float n3, final boolean b2, final g30 g30, final float n4) {
        return new or1(new Magnifier(view));
    }

    static {
        INSTANCE = new PlatformMagnifierFactory();
    }
}
