// Stand-in for Google Play Billing (com.android.billingclient:billing and billing-ktx, not served
// here): this file holds the state behind the stand-in classes of this package. There is no Play
// Store: a connection always succeeds, product details list exactly the products the app asks for
// (priced from the catalogue below, the Play Console's products for the ids in the app's
// remote-config defaults; another product has no offers unless a test sets a price), and nobody
// owns anything. Only a test's own call to
// grantPurchase makes a purchase; a purchase flow the app launches stays open until the test
// grants or fails it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingStandIn {
    /** A price a test set for a product: one offer with one pricing phase. */
    static final class Price {
        final String formattedPrice;
        final long priceAmountMicros;
        final String currencyCode;
        final String billingPeriod;

        Price(String formattedPrice, long priceAmountMicros, String currencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
            this.billingPeriod = billingPeriod;
        }
    }

    static final Map<String, Price> prices = new HashMap<>();
    /** The product type of each product id the app asked about. */
    static final Map<String, String> productTypes = new HashMap<>();
    /** Owned purchases by product type. */
    static final Map<String, List<Purchase>> owned = new HashMap<>();
    static final List<BillingClient> clients = new CopyOnWriteArrayList<>();
    private static int orders;

    static {
        catalogue();
    }

    private BillingStandIn() {
    }

    /** The store's catalogue: the app's plans (RemoteConfigs' PREMIUM_PLANS) with their prices. */
    private static void catalogue() {
        setPrice("premium_yearly", "$29.99", 29_990_000L, "USD", "P1Y");
        setPrice("premium_monthly", "$4.99", 4_990_000L, "USD", "P1M");
        setPrice("premium_lifetime", "$59.99", 59_990_000L, "USD", null);
    }

    /** Test hook: the price Play would show for productId (billingPeriod an ISO 8601 period such as "P1M"; ignored for in-app products). */
    public static synchronized void setPrice(String productId, String formattedPrice, long priceAmountMicros,
                                             String currencyCode, String billingPeriod) {
        prices.put(productId, new Price(formattedPrice, priceAmountMicros, currencyCode, billingPeriod));
    }

    /** Test hook: the user buys productId, of the type the app asked for it as (else a subscription). */
    public static Purchase grantPurchase(String productId) {
        String type;
        synchronized (BillingStandIn.class) {
            type = productTypes.get(productId);
        }
        return grantPurchase(productId, type != null ? type : BillingClient.ProductType.SUBS);
    }

    /** Test hook: the user buys productId of productType; every connected client hears of it. */
    public static Purchase grantPurchase(String productId, String productType) {
        Purchase purchase;
        synchronized (BillingStandIn.class) {
            orders++;
            String packageName = clients.isEmpty() ? "" : clients.get(0).packageName;
            purchase = new Purchase(productId, "GPA.0000-0000-0000-" + orders, UUID.randomUUID().toString(),
                    packageName, System.currentTimeMillis());
            owned.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
        }
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        report(BillingResult.of(BillingClient.BillingResponseCode.OK, ""), list);
        return purchase;
    }

    /** Test hook: an open purchase flow ends without a purchase (USER_CANCELED, ERROR, ...). */
    public static void failPurchase(int responseCode) {
        report(BillingResult.of(responseCode, "Purchase ended with code " + responseCode), null);
    }

    /** Test hook: forget test prices, products and purchases (the catalogue stays). */
    public static synchronized void reset() {
        prices.clear();
        catalogue();
        productTypes.clear();
        owned.clear();
        clients.clear();
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        List<Purchase> list = owned.get(productType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static void report(BillingResult result, List<Purchase> purchases) {
        for (BillingClient client : clients) {
            if (client.isReady()) client.listener.onPurchasesUpdated(result, purchases);
        }
    }
}
