/*
 * Holds the resume state of a suspended emit call on collector. When resumed, invokeSuspend stores
 * the result, sets the sign bit of label, and calls emit again, passing null as the value and
 * itself as the continuation.
 */
package ixvelio.app.remove.screen.anime.effects;

import collectors.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EffectsEmitContinuation extends ContinuationImpl {
    public java.lang.Object result;
    public int label;
    public final StateCollector collector;

    public EffectsEmitContinuation(StateCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
