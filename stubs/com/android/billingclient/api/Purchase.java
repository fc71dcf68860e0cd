// Stand-in for com.android.billingclient.api.Purchase (Play Billing, not served); only
// BillingStandIn.grantPurchase, a test's call, makes one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final String packageName;
    private final long purchaseTime;

    /**
     * Takes its fields directly, unlike Play Billing's Purchase, whose public constructor parses
     * the purchase JSON and takes a signature.
     */
    Purchase(String productId, String orderId, String purchaseToken, String packageName, long purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
