// Stand-in for Google Mobile Ads (NativeAd): the assets of a native ad. The stand-in loader fills only
// test devices, with its own plain test ad.
package com.google.android.gms.ads.nativead;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import java.util.List;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }

    public abstract static class Image {
        @Nullable public abstract Uri getUri();
    }

    @Nullable public abstract String getHeadline();

    @Nullable public abstract String getBody();

    @Nullable public abstract String getCallToAction();

    @NonNull public abstract List<Image> getImages();

    @Nullable public abstract MediaContent getMediaContent();

    @Nullable public abstract ResponseInfo getResponseInfo();

    public abstract void destroy();
}
