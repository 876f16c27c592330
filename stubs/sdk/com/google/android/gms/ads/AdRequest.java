// Stand-in for Google Mobile Ads (AdRequest). There is no ad service here.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
