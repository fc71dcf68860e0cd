// Stand-in for com.android.billingclient.api.BillingClient (Play Billing, not served), with only
// the members the app calls. Connecting always succeeds at once; queries answer from BillingStandIn:
// the products asked for, and only the purchases a test granted. A launched purchase flow reports
// nothing until the test grants or fails it (BillingStandIn.grantPurchase / failPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String PRODUCT_DETAILS = "fff";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    final String packageName;
    final PurchasesUpdatedListener listener;
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Changes nothing, and build does not check that it was called, whereas Play Billing's
         * build throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Reports to the listener before returning and never calls onBillingServiceDisconnected,
     * whereas Play Billing binds to the Play Store service and delivers onBillingSetupFinished
     * later, asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        if (connectionState == ConnectionState.CLOSED) {
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance."));
            return;
        }
        if (connectionState != ConnectionState.CONNECTED) {
            connectionState = ConnectionState.CONNECTED;
            BillingStandIn.clients.add(this);
        }
        stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
        BillingStandIn.clients.remove(this);
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        boolean known = FeatureType.PRODUCT_DETAILS.equals(feature) || FeatureType.SUBSCRIPTIONS.equals(feature);
        return BillingResult.of(known ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    /** Opens the flow: the user neither pays nor cancels until the test says so. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    BillingResult notReady() {
        return isReady() ? null : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    /**
     * Gives a ProductDetails for every id asked for, even one with no price in BillingStandIn,
     * whereas Play Billing returns only products set up for the app.
     */
    List<ProductDetails> productDetails(QueryProductDetailsParams params) {
        List<ProductDetails> list = new ArrayList<>();
        synchronized (BillingStandIn.class) {
            for (QueryProductDetailsParams.Product p : params.products) {
                BillingStandIn.productTypes.put(p.productId, p.productType);
                list.add(new ProductDetails(p.productId, p.productType, BillingStandIn.prices.get(p.productId)));
            }
        }
        return list;
    }

    List<SkuDetails> skuDetails(SkuDetailsParams params) {
        List<SkuDetails> list = new ArrayList<>();
        synchronized (BillingStandIn.class) {
            for (String sku : params.skus) {
                BillingStandIn.productTypes.put(sku, params.type);
                list.add(new SkuDetails(sku, params.type, BillingStandIn.prices.get(sku)));
            }
        }
        return list;
    }
}
