// Stand-in for Google Mobile Ads (AdListener).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdFailedToLoad(@NonNull LoadAdError error) {}

    public void onAdLoaded() {}
}
