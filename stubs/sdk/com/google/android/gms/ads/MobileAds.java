// Stand-in for Google Mobile Ads (MobileAds): initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(@NonNull Context context, @NonNull OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
