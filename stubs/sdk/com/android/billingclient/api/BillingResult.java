// Stand-in for Google Play Billing (BillingResult): a response code and debug message.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /**
     * Built only through this package-private factory; the real class has a public newBuilder.
     */
    static BillingResult of(int code, String message) { return new BillingResult(code, message); }

    public int getResponseCode() { return responseCode; }

    @NonNull
    public String getDebugMessage() { return debugMessage; }

    @Override
    public String toString() { return "Response Code: " + responseCode + ", Debug Message: " + debugMessage; }
}
