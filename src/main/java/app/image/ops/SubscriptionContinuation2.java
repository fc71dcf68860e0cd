/*
 * Suspension frame for SubscriptionRepository.queryPurchases. It keeps the result and a label
 * between suspensions, and on resume it re-enters queryPurchases with itself as the continuation.
 */
package app.image.ops;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class SubscriptionContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public SubscriptionRepository subscriptionState;
    /**
     * Set once at construction; its queryPurchases is the method each resume calls back into.
     */
    public final SubscriptionRepository repository;

    public SubscriptionContinuation2(SubscriptionRepository subscriptionRepository, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.repository = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.queryPurchases(this);
    }
}
