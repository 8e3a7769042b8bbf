/*
 * Runs a body through a two-step resume: the first resume checks its incoming result for failure,
 * moves label to 1 and calls body with argument and this continuation; the second checks the
 * result, moves label to 2 and hands it back. Any later resume reports an already-completed
 * coroutine.
 */
package unnamed;

public final class InvokeSuspendContinuation extends SuspendCallback {
    public byte label;
    public final Function2 body;
    public final Continuation argument;

    public InvokeSuspendContinuation(Continuation continuation, ControllerConfig controllerConfig, Function2 function2, Continuation continuation2) {
        super(continuation, controllerConfig);
        this.body = function2;
        this.argument = continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte currentLabel = this.label;
        if (currentLabel == 0) {
            this.label = (byte) 1;
            ResultKt.throwOnFailure(obj);
            return this.body.invoke(this.argument, this);
        }
        if (currentLabel == 1) {
            this.label = (byte) 2;
            ResultKt.throwOnFailure(obj);
            return obj;
        }
        CommonUtils.throwIllegalStateMessage("This coroutine had already completed");
        return null;
    }
}
