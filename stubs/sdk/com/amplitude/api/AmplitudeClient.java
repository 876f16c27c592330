// Stand-in for the Amplitude Android SDK (com.amplitude.api.AmplitudeClient), a library not served
// here: nothing is sent anywhere; the client keeps in memory what the app gives it (api key, user id,
// user properties, logged events, identify operations); only tests read the logged events back.
// Only the members the app calls.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AmplitudeClient {
    /** One logged event: its type and its properties (null when none were given). */
    public static final class LoggedEvent {
        public final String eventType;
        public final JSONObject eventProperties;

        LoggedEvent(String eventType, JSONObject eventProperties) {
            this.eventType = eventType;
            this.eventProperties = eventProperties;
        }
    }

    private String apiKey;
    private String userId;
    private boolean trackingSessionEvents;
    private boolean foregroundTracking;
    private boolean loggingEnabled = true;
    private int logLevel;
    private final JSONObject userProperties = new JSONObject();
    private final List<LoggedEvent> events = new ArrayList<>();
    private final List<Identify> identifies = new ArrayList<>();

    public AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application app) {
        foregroundTracking = true;
        return this;
    }

    public AmplitudeClient trackSessionEvents(boolean trackingSessionEvents) {
        this.trackingSessionEvents = trackingSessionEvents;
        return this;
    }

    public AmplitudeClient setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public AmplitudeClient enableLogging(boolean enableLogging) {
        loggingEnabled = enableLogging;
        return this;
    }

    public AmplitudeClient setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** Merges the given properties into the ones already set. */
    public void setUserProperties(JSONObject userProperties) {
        if (userProperties == null) return;
        java.util.Iterator<String> keys = userProperties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                this.userProperties.put(key, userProperties.opt(key));
            } catch (org.json.JSONException ignored) {
                // opt never gives a value put rejects, apart from NaN numbers, which are dropped.
            }
        }
    }

    public void logEvent(String eventType) {
        logEvent(eventType, null);
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        if (apiKey == null || eventType == null || eventType.isEmpty()) return;
        events.add(new LoggedEvent(eventType, eventProperties));
    }

    /** The events logged so far, oldest first. */
    public List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /** Applies the identify's unsets to the user properties kept here. */
    public void identify(Identify identify) {
        if (identify == null) return;
        identifies.add(identify);
        for (String property : identify.unsetProperties()) {
            userProperties.remove(property);
        }
    }
}
