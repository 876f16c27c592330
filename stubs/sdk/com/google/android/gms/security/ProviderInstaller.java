// Stand-in for Google Play services (ProviderInstaller): the JVM's own security provider is used as it is,
// so there is nothing to install.
package com.google.android.gms.security;

import android.content.Context;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {
    private ProviderInstaller() {}

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
