/*
 * Unless sv0.E(current thread, stored thread) holds, z unparks the stored thread, so that thread
 * can return from a LockSupport.park call; otherwise z does nothing.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class UnparkOnResume extends u {
    public final Thread thread;
    public final bc0 completion;

    public UnparkOnResume(zy context, Thread thread, bc0 eventLoop) {
        super(context, true);
        this.thread = thread;
        this.completion = eventLoop;
    }

    @Override
    public final void z(Object state) {
        if (!sv0.E(Thread.currentThread(), this.thread)) {
            LockSupport.unpark(this.thread);
        }
    }
}
