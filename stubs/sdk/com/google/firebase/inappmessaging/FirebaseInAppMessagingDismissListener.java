// Stand-in for Firebase In-App Messaging (FirebaseInAppMessagingDismissListener).
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDismissListener {
    void messageDismissed(com.google.firebase.inappmessaging.model.InAppMessage inAppMessage);
}
