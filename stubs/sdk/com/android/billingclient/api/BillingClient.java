// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient). There is no Play Store
// here: the connection succeeds, the store answers unpaid (no purchases; the products asked for are
// listed with no price) and a purchase flow cannot be launched. Only test code may put products or purchases into BillingStore.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {}
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    /**
     * Nothing in this stub ever calls the listener, unlike the real client, which reports
     * purchase-flow results through it.
     */
    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) { return new Builder(); }

    public synchronized boolean isReady() { return connectionState == ConnectionState.CONNECTED; }

    public synchronized int getConnectionState() { return connectionState; }

    /**
     * This stub never contacts a Play Store service. It marks itself connected and calls the
     * listener with OK before startConnection returns, whereas the real client binds to the
     * service and reports later.
     */
    public void startConnection(@NonNull BillingClientStateListener stateListener) {
        synchronized (this) { connectionState = ConnectionState.CONNECTED; }
        stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public synchronized void endConnection() { connectionState = ConnectionState.CLOSED; }

    /**
     * The params are ignored: every purchase in BillingStore is returned whatever product type was
     * asked for, unlike the real client, which filters by type. The listener is also called before
     * this method returns.
     */
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), BillingStore.purchases());
    }

    /** Used by the ktx queryProductDetails. */
    ProductDetailsResult queryProductDetailsNow(QueryProductDetailsParams params) {
        if (!isReady()) return new ProductDetailsResult(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
        List<ProductDetails> out = new ArrayList<>();
        for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
            ProductDetails found = null;
            for (ProductDetails d : BillingStore.products()) {
                if (d.getProductId().equals(wanted.getProductId()) && d.getProductType().equals(wanted.getProductType())) found = d;
            }
            if (found == null) found = BillingStore.listed(wanted.getProductId(), wanted.getProductType());
            if (found != null) out.add(found);
        }
        return new ProductDetailsResult(BillingResult.of(BillingResponseCode.OK, ""), out);
    }

    /** No Play Store purchase screen exists here, so the flow is unavailable. */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!isReady()) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        return BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Store is not available");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder() {}

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }
}
