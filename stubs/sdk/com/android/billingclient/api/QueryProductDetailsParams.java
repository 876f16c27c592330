// Stand-in for Google Play Billing (QueryProductDetailsParams).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) { this.productList = productList; }

    @NonNull
    public List<Product> getProductList() { return productList; }

    @NonNull
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<Product> productList = new ArrayList<>();

        @NonNull
        public Builder setProductList(@NonNull List<Product> productList) {
            // This stub accepts an empty list or products of mixed types, which the library's
            // builder rejects with IllegalArgumentException.
            this.productList = new ArrayList<>(productList);
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(productList); }
    }

    public static final class Product {
        private final String productId;
        private final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        @NonNull
        public String getProductId() { return productId; }

        @NonNull
        public String getProductType() { return productType; }

        @NonNull
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private String productId;
            private String productType;

            @NonNull
            public Builder setProductId(@NonNull String productId) { this.productId = productId; return this; }

            @NonNull
            public Builder setProductType(@NonNull String productType) { this.productType = productType; return this; }

            @NonNull
            public Product build() {
                if (productId == null || productType == null) throw new IllegalArgumentException("Product id and type must be set");
                return new Product(productId, productType);
            }
        }
    }
}
