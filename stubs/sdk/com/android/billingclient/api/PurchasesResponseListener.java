// Stand-in for Google Play Billing (PurchasesResponseListener).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases);
}
