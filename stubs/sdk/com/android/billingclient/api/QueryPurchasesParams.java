// Stand-in for Google Play Billing (QueryPurchasesParams).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) { this.productType = productType; }

    @NonNull
    public String getProductType() { return productType; }

    @NonNull
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String productType;

        @NonNull
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        @NonNull
        public QueryPurchasesParams build() {
            if (productType == null) throw new IllegalArgumentException("Product type must be set");
            return new QueryPurchasesParams(productType);
        }
    }
}
