// Stand-in for Firebase In-App Messaging (FirebaseInAppMessagingClickListener).
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingClickListener {
    void messageClicked(com.google.firebase.inappmessaging.model.InAppMessage inAppMessage, com.google.firebase.inappmessaging.model.Action action);
}
