/*
 * Computes a value once, on the first getValue, by calling initializer.b() under double-checked
 * locking on lock, which is this object. The marker aq0.R stands for "not computed yet"; c tests
 * for it, and toString uses c so that printing never triggers the computation.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements g21, Serializable {
    public volatile Object _value;
    public th0 initializer;
    public final Object lock;

    public SynchronizedLazy(th0 initializer) {
        this.initializer = initializer;
        this._value = aq0.R;
        this.lock = this;
    }

    @Override
    public final boolean c() {
        if (this._value != aq0.R) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getValue() {
        Object result;
        Object current = this._value;
        aq0 uninitialized = aq0.R;
        if (current == uninitialized) {
            synchronized (this.lock) {
                result = this._value;
                // Checks again inside the lock because another thread may have stored the value
                // while this one waited.
                if (result == uninitialized) {
                    th0 pending = this.initializer;
                    // If b() throws, _value keeps the marker and initializer stays set, so a later
                    // call tries again.
                    result = pending.b();
                    this._value = result;
                    // Safe to drop because initializer is only read while _value still holds the
                    // marker.
                    this.initializer = null;
                }
            }
            return result;
        }
        return current;
    }

    public final String toString() {
        if (c()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
