// Stand-in for Google Mobile Ads (AdLoader). There is no ad service here: a request ends with no fill
// (onAdFailedToLoad with ERROR_CODE_NO_FILL). Only where the request configuration names this device
// (an emulator) as a test device does it hand over a plain test ad, as the SDK serves test ads to test
// devices. Either answer comes later on the main thread, as the SDK's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final AdListener listener;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private boolean loading;

    private AdLoader(AdListener listener, NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.listener = listener;
        this.nativeAdListener = nativeAdListener;
    }

    public boolean isLoading() { return loading; }

    public void loadAd(@NonNull AdRequest request) {
        loading = true;
        boolean testDevice = MobileAds.getRequestConfiguration().getTestDeviceIds().contains(AdRequest.DEVICE_ID_EMULATOR);
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (testDevice && nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new TestNativeAd());
            } else if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /** The plain test ad: a headline, a body and a call to action, no media. */
    private static final class TestNativeAd extends NativeAd {
        @Nullable @Override public String getHeadline() { return "Test Ad"; }

        @Nullable @Override public String getBody() { return "A test ad of the ads stand-in."; }

        @Nullable @Override public String getCallToAction() { return "Open"; }

        @NonNull @Override public List<Image> getImages() { return Collections.emptyList(); }

        @Nullable @Override public com.google.android.gms.ads.MediaContent getMediaContent() { return null; }

        @Nullable @Override public ResponseInfo getResponseInfo() { return null; }

        @Override public void destroy() {}
    }

    public static class Builder {
        private AdListener listener;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {}

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.nativeAdListener = onNativeAdLoadedListener;
            return this;
        }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) { return this; }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public AdLoader build() { return new AdLoader(listener, nativeAdListener); }
    }
}
