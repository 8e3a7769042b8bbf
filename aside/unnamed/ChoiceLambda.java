/*
 * Holds a hl2 state, a mt title and an int, and on f passes them with the composer to one of two
 * calls chosen by kind, returning js2.a.
 */
package unnamed;

public final class ChoiceLambda implements ii0 {

    public final mt arg1;
    public final hl2 arg0;
    public final int arg2;
    public final byte kind;

    public ChoiceLambda(final hl2 arg0, final mt arg1, final int arg2, final byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object f(final Object p1, final Object p2) {
        final byte kind = this.kind;
        final js2 unit = js2.a;
        final int n = this.arg2;
        final mt title = this.arg1;
        final hl2 state = this.arg0;
        final dj0 $composer = (dj0) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0: {
                // Kind 0 goes to yl.c and every other kind goes to il.i; n | 0x1 sets bit 0, so an
                // arg2 of 4 reaches ws1.H as 5.
                yl.c(state, title, $composer, ws1.H(n | 0x1));
                return unit;
            }
            default: {
                il.i(state, title, $composer, ws1.H(n | 0x1));
                return unit;
            }
        }
    }
}
