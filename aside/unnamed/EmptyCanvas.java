/*
 * A Canvas implementation that holds no state and refuses every operation. Each of its nineteen
 * methods throws UnsupportedOperationException without reading its arguments, so any call through
 * this canvas fails at once instead of being silently ignored.
 */
package unnamed;

public final class EmptyCanvas implements Canvas {
    /**
     * The class has no fields, so one shared instance in a serves every caller; further instances
     * would behave identically.
     */
    public static final EmptyCanvas a = new EmptyCanvas();

    @Override
    public final void a(b7 image, s7 paint) {
        // Arguments are never read, so null image or paint values reach this throw exactly as
        // valid ones do.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(float degrees) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(float value, long offset, s7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e(b7 image, long offset, long size, long target, s7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(float left, float top, float right, float bottom, int op) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(z7 path, s7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(float left, float top, float right, float bottom, float x, float y, s7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m(long start, long end, s7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(ey1 bounds, s7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p(float left, float top, float right, float bottom, s7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q(float[] matrix) {
        // The matrix array is neither copied nor checked, so the call fails the same way whatever
        // its length or contents.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s(z7 path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void t(float left, float top, float right, float bottom, float x, float y, s7 paint) {
        throw new UnsupportedOperationException();
    }
}
