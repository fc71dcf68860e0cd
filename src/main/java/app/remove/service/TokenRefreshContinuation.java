/*
 * Continuation for a suspended PayloadProvider.getPayload call: on resume it saves the result,
 * sets the sign bit of label, and calls getPayload on the same owner again, passing itself.
 */
package app.remove.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public PayloadProvider refresher;
    public final PayloadProvider owner;

    public TokenRefreshContinuation(PayloadProvider owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getPayload(this);
    }
}
