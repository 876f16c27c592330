// Stand-in for Firebase In-App Messaging (FirebaseInAppMessagingDisplayErrorListener).
package com.google.firebase.inappmessaging;

/**
 * Unlike the SDK, never called here.
 */
public interface FirebaseInAppMessagingDisplayErrorListener {
    void displayErrorEncountered(com.google.firebase.inappmessaging.model.InAppMessage inAppMessage, com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason);
}
