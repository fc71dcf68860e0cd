/*
 * Resume point for SafeCollector.emit. On resume it stores the result, sets the top bit of
 * resumeFlags, then re-enters collector.emit with a null value and this continuation, returning
 * whatever that call returns.
 */
package app.removeobject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.internal.SafeCollector;

public final class EmitContinuation extends ContinuationImpl {
    public final SafeCollector collector;
    public Object result;
    public int resumeFlags;

    public EmitContinuation(SafeCollector safeCollector, Continuation continuation) {
        super(continuation);
        this.collector = safeCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
