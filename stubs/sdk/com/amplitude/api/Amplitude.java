// Stand-in for the Amplitude Android SDK (com.amplitude.api.Amplitude), a library not served here:
// hands out the one default AmplitudeClient. Only the members the app calls.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
