/*
 * Continuation that, when resumed, stores the result and sets the sign bit of state, leaving its
 * other bits intact. It then calls emit(null, this) on the held collector, so the emission
 * continues with this same object.
 */
package app.image.ops;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {


    public Object result;
    public final kotlinx.coroutines.flow.FlowCollector collector1;
    public int state;

    public FlowEmitContinuation(final kotlinx.coroutines.flow.FlowCollector collector, final kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector1 = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.collector1.emit(null, this);
    }
}
