// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks). There is no link service here: a long
// dynamic link carries its deep link in the "link" query parameter, and that is the pending link;
// a link without one gives no pending link (null).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) instance = new FirebaseDynamicLinks();
        return instance;
    }

    @NonNull
    public Task<PendingDynamicLinkData> getDynamicLink(@NonNull Uri dynamicLink) {
        String link = dynamicLink.isHierarchical() ? dynamicLink.getQueryParameter("link") : null;
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }

    @NonNull
    public Task<PendingDynamicLinkData> getDynamicLink(@Nullable Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return Tasks.forResult(null);
        return getDynamicLink(data);
    }
}
