package unnamed;

public final class ResumeContinuation extends zx {

    public Object result;
    public int label;
    public final mt0 outer;

    public ResumeContinuation(mt0 outer, zx continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        // The sign bit of the label marks this continuation as resumed.
        label |= Integer.MIN_VALUE;
        // Hands itself back to outer.i, with a null first argument, after result and label are
        // set.
        return outer.i(null, this);
    }
}
