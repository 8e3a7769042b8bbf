/*
 * Passes every overridden call straight to the kn2 held in delegate and returns exactly what that
 * object returns, so the kn2-returning methods hand back the delegate's own result rather than
 * this wrapper.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends kn2 {
    /**
     * Public and mutable: assigning another kn2 here sends all later calls to it.
     */
    public kn2 delegate;

    public ForwardingTimeout(kn2 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final kn2 d(long timeout) {
        kn2 result = this.delegate.d(timeout);
        return result;
    }

    @Override
    public final boolean e() {
        return this.delegate.e();
    }

    @Override
    public final void f() throws InterruptedIOException {
        // Any InterruptedIOException from the delegate propagates unchanged.
        this.delegate.f();
    }

    @Override
    public final kn2 g(long duration, TimeUnit unit) {
        kn2 result = this.delegate.g(duration, unit);
        return result;
    }

    @Override
    public final kn2 a() {
        kn2 result = this.delegate.a();
        return result;
    }

    @Override
    public final kn2 b() {
        kn2 result = this.delegate.b();
        return result;
    }

    @Override
    public final long c() {
        return this.delegate.c();
    }
}
