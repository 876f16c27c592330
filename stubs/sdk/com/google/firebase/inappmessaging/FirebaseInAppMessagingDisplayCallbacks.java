// Stand-in for Firebase In-App Messaging (FirebaseInAppMessagingDisplayCallbacks): the error reasons.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {
    enum InAppMessagingErrorReason { UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT }
}
