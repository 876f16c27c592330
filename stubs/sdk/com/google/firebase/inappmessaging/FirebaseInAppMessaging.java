// Stand-in for Firebase In-App Messaging (FirebaseInAppMessaging). There is no campaign service and no
// message display here: test code publishes a campaign for an event (publishForTest, as the console
// would); the first triggering of that event "displays" it, which tells the impression listeners, and
// clickForTest stands for the user's tap on its button, which tells the click listeners (dismiss and
// display-error listeners are recorded). The data-collection switch is recorded only; triggered events are kept.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;
    private static final Map<String, InAppMessage> campaigns = new HashMap<>();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingDismissListener> dismissListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingDisplayErrorListener> errorListeners = new ArrayList<>();
    private final List<String> triggeredEvents = new ArrayList<>();
    private InAppMessage displayed;
    private boolean dataCollectionEnabled;

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) instance = new FirebaseInAppMessaging();
        return instance;
    }

    /** Test code only: the campaign the console serves for [event]. */
    public static void publishForTest(String event, InAppMessage message) {
        synchronized (campaigns) { campaigns.put(event, message); }
    }

    public synchronized void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) { impressionListeners.add(listener); }

    public synchronized void addClickListener(FirebaseInAppMessagingClickListener listener) { clickListeners.add(listener); }

    public synchronized void addDismissListener(FirebaseInAppMessagingDismissListener listener) { dismissListeners.add(listener); }

    public synchronized void addDisplayErrorListener(FirebaseInAppMessagingDisplayErrorListener listener) { errorListeners.add(listener); }

    public synchronized void setAutomaticDataCollectionEnabled(boolean enabled) { dataCollectionEnabled = enabled; }

    public synchronized boolean isAutomaticDataCollectionEnabled() { return dataCollectionEnabled; }

    public void triggerEvent(String eventName) {
        InAppMessage message;
        synchronized (campaigns) { message = campaigns.remove(eventName); }
        synchronized (this) {
            triggeredEvents.add(eventName);
            if (message == null || displayed != null) return;
            displayed = message;
        }
        for (FirebaseInAppMessagingImpressionListener listener : copy(impressionListeners)) listener.impressionDetected(message);
    }

    /** The message now displayed, or null. */
    public synchronized InAppMessage displayedForTest() { return displayed; }

    /** Test code only: the user taps the displayed message's button, which leads to [actionUrl]. */
    public void clickForTest(String actionUrl) {
        InAppMessage message = takeDisplayed();
        for (FirebaseInAppMessagingClickListener listener : copy(clickListeners)) listener.messageClicked(message, new Action(actionUrl));
    }

    private synchronized InAppMessage takeDisplayed() {
        if (displayed == null) throw new IllegalStateException("no in-app message displayed");
        InAppMessage message = displayed;
        displayed = null;
        return message;
    }

    private synchronized <T> List<T> copy(List<T> listeners) { return new ArrayList<>(listeners); }
}
