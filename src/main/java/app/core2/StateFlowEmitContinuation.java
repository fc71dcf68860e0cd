/*
 * Continuation state for a suspended emit on a FlowCollector. Resuming stores the result, flags
 * the label and re-enters emit with this object.
 */
package app.core2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateFlowEmitContinuation extends ContinuationImpl {
    public final FlowCollector this$0;
    public Object result;
    public int label;

    public StateFlowEmitContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets emit recognise a resumed call and restore its saved state
        // instead of using the null argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
