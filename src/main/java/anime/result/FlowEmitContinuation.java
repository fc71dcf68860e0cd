/*
 * Suspension frame for the wrapped collector's emit. On resumption it keeps the delivered value in
 * result, sets the sign bit of label to mark the call as resumed, and calls emit again with a null
 * value and itself.
 */
package anime.result;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Continuation used to resume FlowCollector.emit across suspensions.
 */
public final class FlowEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollector owner;

    public FlowEmitContinuation(FlowCollector collector, Continuation continuation2) {
        super(continuation2);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
