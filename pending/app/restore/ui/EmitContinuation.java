/*
 * Holds the suspended state of StateCollector.emit. On resume, invokeSuspend stores the resumed
 * value in result, sets the top bit of label, and calls emit again with this same object as its
 * continuation.
 */
package app.restore.ui;

import collecting.StateCollector;

import continuations.SuspendContinuation;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final StateCollector this$0;

    public EmitContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
