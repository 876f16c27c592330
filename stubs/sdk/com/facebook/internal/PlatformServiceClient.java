// Stand-in for the Facebook SDK (PlatformServiceClient): a client of the Facebook app's platform
// service, which is not installed here; it keeps its request and lets a subclass fill the request data.
package com.facebook.internal;

import android.content.Context;
import android.os.Bundle;

public abstract class PlatformServiceClient {
    protected final Context context;
    protected final int requestMessage;
    protected final int replyMessage;
    protected final int protocolVersion;
    protected final String applicationId;
    protected final String nonce;

    public PlatformServiceClient(Context context, int requestMessage, int replyMessage, int protocolVersion,
                                 String applicationId, String nonce) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.requestMessage = requestMessage;
        this.replyMessage = replyMessage;
        this.protocolVersion = protocolVersion;
        this.applicationId = applicationId;
        this.nonce = nonce;
    }

    protected abstract void populateRequestBundle(Bundle data);
}
