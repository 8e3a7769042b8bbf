/*
 * Answers, as a suspending step, whether an int is positive. invokeAction copies the number into
 * the label of a fresh instance made by createInstance and runs evaluateResult on it. That passes
 * the incoming result to ResultChecks.throwOnFailure and returns label > 0 boxed as a Boolean, so
 * 3 gives true and 0 or -2 give false.
 */
package unnamed;

public final class PositiveCheckSuspend extends SuspendingLambda implements TwoArgFunction {

    public int label;

    @Override
    public final Object invokeAction(Object obj, Object obj2) {
        int i = ((Number) obj).intValue();
        return ((PositiveCheckSuspend) createInstance((Resumable) obj2, i)).evaluateResult(UnitValue.instance);
    }

    @Override
    public final Resumable createInstance(Resumable completion, Object value) {
        PositiveCheckSuspend positiveCheckSuspend = new PositiveCheckSuspend(2, completion);
        positiveCheckSuspend.label = ((Number) value).intValue();
        return positiveCheckSuspend;
    }

    @Override
    public final Object evaluateResult(Object obj) {
        int i = this.label;
        ResultChecks.throwOnFailure(obj);
        return i > 0;
    }

    public PositiveCheckSuspend(int i, Resumable continuation) {
        super(i, continuation);
    }
}
