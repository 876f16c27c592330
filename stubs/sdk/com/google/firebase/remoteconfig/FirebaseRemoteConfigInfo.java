// Stand-in for Firebase Remote Config (FirebaseRemoteConfigInfo): when and how the last fetch went.
package com.google.firebase.remoteconfig;

/**
 * A class here; in the Remote Config SDK FirebaseRemoteConfigInfo is an interface.
 */
public class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;
    private final int lastFetchStatus;
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus, FirebaseRemoteConfigSettings configSettings) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.lastFetchStatus = lastFetchStatus;
        this.configSettings = configSettings;
    }

    public long getFetchTimeMillis() { return fetchTimeMillis; }

    public int getLastFetchStatus() { return lastFetchStatus; }

    public FirebaseRemoteConfigSettings getConfigSettings() { return configSettings; }
}
