/*
 * Keeps the resume state for a suspended emission into a FlowCollector. On resumption it stores
 * the result, sets the label's sign bit to mark a resumed call, and emits null to the same
 * collector again.
 */
package app.photoeditor.state;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public Object result;
    public int label;

    public FlowCollectorContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object emit;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        emit = collector.emit((Object) null, this);
        return emit;
    }
}
