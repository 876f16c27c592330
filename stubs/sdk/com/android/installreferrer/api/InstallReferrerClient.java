// Stand-in for the Play Install Referrer library (InstallReferrerClient). There is no Play Store here,
// so, as the real client does without one, the connection ends with SERVICE_UNAVAILABLE; a test may
// stand in for the Play Store by giving the referrer it holds for this install (playStoreReferrer).
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {}
    }

    /** The referrer the Play Store holds for this install; null: no Play Store. Only tests set it. */
    public static volatile String playStoreReferrer;

    private boolean ready;

    private InstallReferrerClient() {}

    public static Builder newBuilder(Context context) { return new Builder(); }

    public boolean isReady() { return ready; }

    public void startConnection(InstallReferrerStateListener listener) {
        ready = playStoreReferrer != null;
        listener.onInstallReferrerSetupFinished(ready ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public void endConnection() { ready = false; }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!ready) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        android.os.Bundle details = new android.os.Bundle();
        details.putString("install_referrer", playStoreReferrer);
        return new ReferrerDetails(details);
    }

    public static final class Builder {
        public InstallReferrerClient build() { return new InstallReferrerClient(); }
    }
}
