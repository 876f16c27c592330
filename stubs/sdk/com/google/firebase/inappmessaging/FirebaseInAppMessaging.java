// Stand-in for Firebase In-App Messaging (FirebaseInAppMessaging). There is no campaign service here:
// listeners and the data-collection switch are recorded, triggered events are kept, and no message is
// ever displayed.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;
    private final List<Object> listeners = new ArrayList<>();
    private final List<String> triggeredEvents = new ArrayList<>();
    private boolean dataCollectionEnabled;

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) instance = new FirebaseInAppMessaging();
        return instance;
    }

    public synchronized void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) { listeners.add(listener); }

    public synchronized void addClickListener(FirebaseInAppMessagingClickListener listener) { listeners.add(listener); }

    public synchronized void addDismissListener(FirebaseInAppMessagingDismissListener listener) { listeners.add(listener); }

    public synchronized void addDisplayErrorListener(FirebaseInAppMessagingDisplayErrorListener listener) { listeners.add(listener); }

    public synchronized void setAutomaticDataCollectionEnabled(boolean enabled) { dataCollectionEnabled = enabled; }

    public synchronized boolean isAutomaticDataCollectionEnabled() { return dataCollectionEnabled; }

    public synchronized void triggerEvent(String eventName) { triggeredEvents.add(eventName); }
}
