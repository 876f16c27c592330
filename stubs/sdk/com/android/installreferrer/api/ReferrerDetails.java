// Stand-in for the Play Install Referrer library (ReferrerDetails): the referrer of this install.
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle bundle;

    public ReferrerDetails(Bundle bundle) { this.bundle = bundle; }

    public String getInstallReferrer() { return bundle.getString("install_referrer"); }

    public long getReferrerClickTimestampSeconds() { return bundle.getLong("referrer_click_timestamp_seconds"); }

    public long getInstallBeginTimestampSeconds() { return bundle.getLong("install_begin_timestamp_seconds"); }

    public boolean getGooglePlayInstantParam() { return bundle.getBoolean("google_play_instant"); }
}
