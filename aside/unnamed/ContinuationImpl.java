/*
 * Continuation that stores the resumed result and sets the sign bit of label. It then calls
 * owner.invoke(null, this) again and returns what that call returns.
 */
package unnamed;

public final class ContinuationImpl extends ContinuationBase {

    public Object result;
    public int label;
    public final SuspendTarget owner;

    public ContinuationImpl(SuspendTarget owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result = obj;
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
