// Stand-in for Google Mobile Ads (ResponseInfo).
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public interface ResponseInfo {
    @Nullable String getResponseId();
}
