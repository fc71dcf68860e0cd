/*
 * Holds StateCollector.emit's resume state, the last result and a label, so emit can be re-entered
 * with this same object after a suspension.
 */
package ixvelio.app.remove.screen.profilephoto;

import collectors.StateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the collector's suspending emit.
public final class CollectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector collector;

    public CollectorContinuation(StateCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before emit is called again with a null value and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
