// Stand-in for com.android.billingclient.api.ProductDetails (Play Billing, not served): the details
// of a product the app asked for. It has offers only when a test set a price for it
// (BillingStandIn.setPrice): a subscription then has one offer of one pricing phase, an in-app
// product a one-time offer.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final BillingStandIn.Price price;

    ProductDetails(String productId, String productType, BillingStandIn.Price price) {
        this.productId = productId;
        this.productType = productType;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** Null unless this is a subscription; empty when no price is known. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(productType)) return null;
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        if (price != null) offers.add(new SubscriptionOfferDetails(productId, new PricingPhases(new PricingPhase(price))));
        return offers;
    }

    /** Null unless this is an in-app product with a known price. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        if (!BillingClient.ProductType.INAPP.equals(productType) || price == null) return null;
        return new OneTimePurchaseOfferDetails(price);
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(PricingPhase phase) {
            this.phases = Collections.singletonList(phase);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static final class PricingPhase {
        private final BillingStandIn.Price price;

        PricingPhase(BillingStandIn.Price price) {
            this.price = price;
        }

        public String getFormattedPrice() {
            return price.formattedPrice;
        }

        public long getPriceAmountMicros() {
            return price.priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return price.currencyCode;
        }

        public String getBillingPeriod() {
            return price.billingPeriod;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final BillingStandIn.Price price;

        OneTimePurchaseOfferDetails(BillingStandIn.Price price) {
            this.price = price;
        }

        public String getFormattedPrice() {
            return price.formattedPrice;
        }

        public long getPriceAmountMicros() {
            return price.priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return price.currencyCode;
        }
    }
}
