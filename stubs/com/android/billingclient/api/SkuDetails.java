// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing's older product details, not
// served): a product the app asked for by SKU, priced only when a test set a price; see
// BillingStandIn.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final BillingStandIn.Price price;

    SkuDetails(String sku, String type, BillingStandIn.Price price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    /** The formatted price; empty when no price is known. */
    public String getPrice() {
        return price == null ? "" : price.formattedPrice;
    }

    /** The price in micro-units; 0 when no price is known. */
    public long getPriceAmountMicros() {
        return price == null ? 0L : price.priceAmountMicros;
    }
}
