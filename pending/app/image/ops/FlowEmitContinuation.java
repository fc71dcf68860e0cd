package app.image.ops;

/**
 * Holds the suspended state of a collector emit between suspensions.
 */
public final class FlowEmitContinuation extends coroutines.BaseContinuationImpl {


    public Object result;
    public final collect.ValueCollector collector1;
    public int state;

    public FlowEmitContinuation(final collect.ValueCollector collector, final continuations.Continuation2 completion) {
        super(completion);
        this.collector1 = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption of emit, not a fresh call.
        this.state |= Integer.MIN_VALUE;
        return this.collector1.emit(null, this);
    }
}
