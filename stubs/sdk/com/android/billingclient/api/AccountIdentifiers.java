// Stand-in for Google Play Billing (AccountIdentifiers): the obfuscated ids given at purchase time.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    @Nullable
    public String getObfuscatedAccountId() { return obfuscatedAccountId; }

    @Nullable
    public String getObfuscatedProfileId() { return obfuscatedProfileId; }
}
