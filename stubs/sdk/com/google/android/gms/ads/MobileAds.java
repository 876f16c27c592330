// Stand-in for Google Mobile Ads (MobileAds): initialization completes at once; the request
// configuration (test devices) is kept for the ad loader.
package com.google.android.gms.ads;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void setRequestConfiguration(@NonNull RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    @NonNull
    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void initialize(@NonNull Context context, @NonNull OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
