// Stand-in part of Google Play Billing: what the stand-in store holds. It holds no purchases (unpaid)
// and lists every product the app asks for, with no price set; only test code may set other
// products or purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingStore {
    private static final List<ProductDetails> PRODUCTS = new ArrayList<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();
    /** False once test code has set the products: then the store knows only those. */
    private static boolean listsAskedProducts = true;

    private BillingStore() {}

    static synchronized List<ProductDetails> products() { return new ArrayList<>(PRODUCTS); }

    /** The product the store lists when asked for one it was not given: its id as its name, no price. */
    static synchronized ProductDetails listed(String productId, String productType) {
        if (!listsAskedProducts) return null;
        try {
            return new ProductDetails(new org.json.JSONObject()
                .put("productId", productId).put("type", productType).put("name", productId).put("title", productId)
                .put("subscriptionOfferDetails", new org.json.JSONArray().put(new org.json.JSONObject()
                    .put("offerIdToken", productId + ":offer")
                    .put("pricingPhases", new org.json.JSONArray().put(new org.json.JSONObject()
                        .put("formattedPrice", "").put("priceAmountMicros", 0).put("priceCurrencyCode", "")
                        .put("billingPeriod", "P1M")))))
                .toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized List<Purchase> purchases() { return new ArrayList<>(PURCHASES); }

    /** For tests only. */
    public static synchronized void setForTest(List<ProductDetails> products, List<Purchase> purchases) {
        PRODUCTS.clear();
        PRODUCTS.addAll(products);
        PURCHASES.clear();
        PURCHASES.addAll(purchases);
        listsAskedProducts = false;
    }

    /** For tests only: back to the store's own state (no purchases, the asked products listed). */
    public static synchronized void resetForTest() {
        PRODUCTS.clear();
        PURCHASES.clear();
        listsAskedProducts = true;
    }
}
