// Stand-in for Google Mobile Ads (NativeAdView): a FrameLayout that records the ad and its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private MediaView mediaView;
    private AdChoicesView adChoicesView;
    private View headlineView, bodyView, callToActionView;

    public NativeAdView(Context context) { super(context); }

    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Only stores the ad; the real view registers it with the asset views already set, so that
     * they record impressions and clicks.
     */
    public void setNativeAd(NativeAd ad) { nativeAd = ad; }

    public AdChoicesView getAdChoicesView() { return adChoicesView; }

    public void setAdChoicesView(AdChoicesView view) { adChoicesView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View view) { callToActionView = view; }
}
