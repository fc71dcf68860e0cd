/*
 * Frame that SuspendingRepository.process uses to suspend and resume. On resumption it stores the
 * delivered value in result, sets the sign bit of label to mark the call as resumed, and re-enters
 * process with itself and a null first argument.
 */
package app.anime.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public int savedInt;
    public int label;
    public Object result;
    public final SuspendingRepository owner;

    public ResultContinuation(SuspendingRepository repository, Continuation continuation2) {
        super(continuation2);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
