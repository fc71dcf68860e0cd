/*
 * Continuation for SubscriptionRepository.connectBillingClient. When resumed, it stores the result
 * and sets the sign bit of resultState, keeping its lower bits. It then re-enters
 * connectBillingClient with itself so that call continues on this object.
 */
package app.image.ops;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class SubscriptionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {


    public SubscriptionRepository savedRepository;
    public final SubscriptionRepository repository;
    public Object result;
    public int resultState;

    public SubscriptionContinuation(final SubscriptionRepository repository, final kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.repository.connectBillingClient(this);
    }
}
