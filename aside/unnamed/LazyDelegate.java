/*
 * Implements xv2 by forwarding each of its four methods to the xv2 read from delegate.getValue(),
 * cast back to xv2.
 */
package unnamed;

public final class LazyDelegate implements xv2 {
    public final ho1 delegate;

    public LazyDelegate(xv2 source) {
        // Holds what it1.v builds from source; getValue() is read again on every forwarded call.
        this.delegate = it1.v(source);
    }

    @Override
    public final int a(g30 density) {
        return ((xv2) this.delegate.getValue()).a(density);
    }

    @Override
    public final int b(g30 density) {
        return ((xv2) this.delegate.getValue()).b(density);
    }

    @Override
    public final int c(g30 density, z01 layoutDirection) {
        return ((xv2) this.delegate.getValue()).c(density, layoutDirection);
    }

    @Override
    public final int d(g30 density, z01 layoutDirection) {
        return ((xv2) this.delegate.getValue()).d(density, layoutDirection);
    }
}
