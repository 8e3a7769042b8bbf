/*
 * u0 ignores its argument and always returns this same instance.
 */
package unnamed;

public final class SelfReturningState extends kd1 implements io1 {
    public jg target;

    @Override
    public final Object u0(Object value) {
        return this;
    }
}
