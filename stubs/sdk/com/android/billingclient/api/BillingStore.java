// Stand-in part of Google Play Billing: what the stand-in store holds. It is empty (unpaid: no
// products, no purchases); only test code may fill it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingStore {
    private static final List<ProductDetails> PRODUCTS = new ArrayList<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private BillingStore() {}

    static synchronized List<ProductDetails> products() { return new ArrayList<>(PRODUCTS); }

    static synchronized List<Purchase> purchases() { return new ArrayList<>(PURCHASES); }

    /** For tests only. */
    public static synchronized void setForTest(List<ProductDetails> products, List<Purchase> purchases) {
        PRODUCTS.clear();
        PRODUCTS.addAll(products);
        PURCHASES.clear();
        PURCHASES.addAll(purchases);
    }
}
