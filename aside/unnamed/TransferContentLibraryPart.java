/*
 * Keeps eight values captured at construction in untyped final fields and replays one call with
 * them. f casts each field back to the type the constructor took and passes them to up.f, along
 * with p1 cast to dj0. Because the fields are written only once, every call of f repeats the same
 * call with the same values, and only p1 and p2 differ between calls.
 */
package unnamed;

// The library-copy kind 0 of TransferContent.java (the restart lambda of the library composable
// up.f), moved here out of the build: its constructor and its branch of f.
final class TransferContentLibraryPart {

    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final boolean arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    public final byte kind;

    /**
     * Shape for kind 0, which forwards everything to up.f.
     */
    public TransferContentLibraryPart(final th0 arg0, final mt arg1, final ld1 arg2, final boolean arg3, final qa2 arg4, final ip arg5, final kp arg6, final gh arg7, final int changed) {
        // The only constructor sets kind 0, so f always takes case 0. Any other kind would skip
        // the call and just return js2.a.
        this.kind = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    public final Object f(final Object p1, final Object p2) {
        byte kind = this.kind;
        final js2 unit = js2.a;
        Object arg7 = this.arg7;
        Object arg6 = this.arg6;
        Object arg5 = this.arg5;
        Object arg4 = this.arg4;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        switch (kind) {
            case 0: {
                final th0 onTransferResult = (th0) arg0;
                final mt title = (mt) arg1;
                final ld1 modifier = (ld1) arg2;
                final qa2 defaultList = (qa2) arg4;
                final ip onPickDate = (ip) arg5;
                final kp onPickTime = (kp) arg6;
                final gh onCancel = (gh) arg7;
                // p1 must be a dj0 and p2 an Integer. A wrong type throws ClassCastException, and
                // a null p2 throws NullPointerException, before up.f is reached.
                final dj0 $composer = (dj0) p1;
                ((Integer) p2).getClass();
                up.f(onTransferResult, title, modifier, this.arg3, defaultList, onPickDate, onPickTime, onCancel, $composer, ws1.H(49));
                return unit;
            }
        }
        return unit;
    }
}
