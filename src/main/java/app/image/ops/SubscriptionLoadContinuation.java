/*
 * Resume state for SubscriptionRepository.loadPlanCount. Resuming records the result and ORs
 * Integer.MIN_VALUE into resultState, which keeps the remaining bits. It then calls loadPlanCount
 * again with this continuation as its argument.
 */
package app.image.ops;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class SubscriptionLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {



    public SubscriptionRepository savedRepository;

    public final SubscriptionRepository repository;

    public Object result;
    public int resultState;

    public SubscriptionLoadContinuation(final SubscriptionRepository repository, final kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.repository.loadPlanCount(this);
    }
}
