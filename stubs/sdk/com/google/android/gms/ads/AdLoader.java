// Stand-in for Google Mobile Ads (AdLoader). There is no ad service here: every request ends with no
// fill (onAdFailedToLoad with ERROR_CODE_NO_FILL) and no ad is ever delivered.
package com.google.android.gms.ads;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener listener;
    private boolean loading;

    private AdLoader(AdListener listener) { this.listener = listener; }

    public boolean isLoading() { return loading; }

    public void loadAd(@NonNull AdRequest request) {
        loading = true;
        loading = false;
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {}

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) { return this; }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) { return this; }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public AdLoader build() { return new AdLoader(listener); }
    }
}
