// Stand-in for the Amplitude Android SDK (com.amplitude.api.Identify), a library not served here:
// collects the user-property operations an identify call carries. Only the members the app calls.
package com.amplitude.api;

import java.util.ArrayList;
import java.util.List;

public class Identify {
    private final List<String> unsets = new ArrayList<>();

    public Identify unset(String property) {
        if (property != null && !unsets.contains(property)) {
            unsets.add(property);
        }
        return this;
    }

    List<String> unsetProperties() {
        return unsets;
    }
}
