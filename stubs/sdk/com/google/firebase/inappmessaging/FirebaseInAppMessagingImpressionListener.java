// Stand-in for Firebase In-App Messaging (FirebaseInAppMessagingImpressionListener).
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingImpressionListener {
    void impressionDetected(com.google.firebase.inappmessaging.model.InAppMessage inAppMessage);
}
