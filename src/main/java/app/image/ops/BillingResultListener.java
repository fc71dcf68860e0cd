/*
 * Bridges a billing client connection callback to a suspended caller. The setup result resumes the
 * waiting continuation with whether the response code was OK. After that, the repository's
 * connectingFlow is set to false, even when the continuation was no longer waiting.
 */
package app.image.ops;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CancellableContinuation;
import ixvelio.app.remove.repository.SubscriptionRepository;

public final class BillingResultListener implements com.android.billingclient.api.BillingClientStateListener {


    public final CancellableContinuation continuation;
    public final SubscriptionRepository repository;

    public BillingResultListener(CancellableContinuation continuation, SubscriptionRepository repository) {
        this.continuation = continuation;
        this.repository = repository;
    }

    @Override
    public final void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        boolean isActive = continuation.isActive();
        // Resuming is skipped when the continuation was already cancelled or resumed, such as a
        // disconnect arriving after setup finished. Resuming twice would throw.
        if (isActive) {
            // The waiter gets true only when the response code is 0.
            continuation.resumeWith(Boolean.valueOf(billingResult.getResponseCode() == 0));
        }

        MutableStateFlow connectingFlow = repository.connectingFlow;
        Object currentValue;
        // Compare-and-set retry loop. It rereads the value until false is written against the
        // value it last read, so a concurrent update can't slip in between the read and the write.
        do {
            currentValue = connectingFlow.getValue();
        } while (!connectingFlow.compareAndSet(currentValue, Boolean.FALSE));
    }

    /** A lost connection answers the waiter false (SERVICE_DISCONNECTED) and clears the flag too. */
    @Override
    public final void onBillingServiceDisconnected() {
        onBillingSetupFinished(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(-1).build());
    }
}
