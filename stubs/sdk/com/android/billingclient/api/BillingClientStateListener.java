// Stand-in for Google Play Billing (BillingClientStateListener).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
