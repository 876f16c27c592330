// Stand-in for Google Play Billing KTX (ProductDetailsResult).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;

/**
 * Unlike the KTX data class, this has no componentN, equals or copy.
 */
public final class ProductDetailsResult {
    private final BillingResult billingResult;
    private final List<ProductDetails> productDetailsList;

    public ProductDetailsResult(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> productDetailsList) {
        this.billingResult = billingResult;
        this.productDetailsList = productDetailsList;
    }

    @NonNull
    public BillingResult getBillingResult() { return billingResult; }

    @Nullable
    public List<ProductDetails> getProductDetailsList() { return productDetailsList; }
}
