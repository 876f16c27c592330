// Stand-in for Firebase In-App Messaging (model.InAppMessage): a campaign message and its data.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.Nullable;
import java.util.Map;

/**
 * Concrete and typeless here; the SDK's InAppMessage is abstract and has getMessageType().
 */
public class InAppMessage {
    private final CampaignMetadata campaignMetadata;
    private final Map<String, String> data;

    public InAppMessage(CampaignMetadata campaignMetadata, Map<String, String> data) {
        this.campaignMetadata = campaignMetadata;
        this.data = data;
    }

    @Nullable
    public CampaignMetadata getCampaignMetadata() { return campaignMetadata; }

    @Nullable
    public Map<String, String> getData() { return data; }
}
