/*
 * Cancellation exception base that never walks the stack: fillInStackTrace installs one of three
 * preset trace arrays, chosen by kind, and returns itself.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CancellationWithTrace extends CancellationException {

    public final byte kind;

    public CancellationWithTrace(String str, byte kind) {
        super(str);
        this.kind = kind;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Kind 0 and kind 1 each pick their own shared array. Every other kind value falls to the
        // default branch.
        switch (kind) {
            case 0:
                setStackTrace(EmptyTraces.NONE);
                return this;
            case 1:
                setStackTrace(JobTraces.EMPTY);
                return this;
            default:
                setStackTrace(SharedValues.emptyTrace);
                return this;
        }
    }
}
