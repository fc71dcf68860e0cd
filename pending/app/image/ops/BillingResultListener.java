package app.image.ops;

import kotlinx.coroutines.flow.MutableStateFlow;
import scopes.Cancellable;
import scopes.CancellableContinuation;
import ixvelio.app.remove.repository.SubscriptionRepository;

/**
 * Receives the billing connection result and clears the repository's connecting flag.
 */
public final class BillingResultListener implements com.android.billingclient.api.e_2 {


    public final Cancellable continuation;
    public final SubscriptionRepository repository;

    public BillingResultListener(CancellableContinuation continuation, SubscriptionRepository repository) {
        this.continuation = continuation;
        this.repository = repository;
    }

    @Override
    public final void a(com.android.billingclient.api.j_2 billingResult) {
        checks.Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        // Resumes only while the continuation is active, so a cancelled or already resumed waiter
        // is not resumed again.
        boolean isActive = continuation.isActive();
        if (isActive) {
            // The waiter gets true only when billingResult.a is 0.
            continuation.resumeWith(Boolean.valueOf(billingResult.a == 0));
        }

        MutableStateFlow connectingFlow = repository.connectingFlow;
        Object currentValue;
        // The retry loop sets the flag to false even if another writer changes it between the read
        // and the compareAndSet.
        do {
            currentValue = connectingFlow.getValue();
        } while (!connectingFlow.compareAndSet(currentValue, Boolean.FALSE));
    }
}
