/*
 * Builds the store promotion link from remote config and tags it with the showing screen's
 * campaign value. An empty but non-null config value comes back empty, not as fallbackValue.
 */
package cl.lorviria.panicbuttonandroid.app.modules.shared.link

import cl.lorviria.panicbuttonandroid.app.modules.shared.AttachUtmCampaignToLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.UtmCampaignSource
import app.remoteconfig.RemoteConfigHelper

/**
 * featureFlagService defaults to the shared RemoteConfigHelper object. Passing another instance
 * changes where the link is read from.
 */
class LorviriaStoreLink(
    private val attachUtmCampaignToLink: AttachUtmCampaignToLink,
    private val featureFlagService: RemoteConfigHelper = RemoteConfigHelper,
) {
    /**
     * Reads lorviria_store_link; fallbackValue applies only when that read throws or gives null.
     */
    fun bySource(source: UtmCampaignSource, fallbackValue: String = "") =
        runCatching { featureFlagService.getString("lorviria_store_link") }
            .getOrNull()
            ?.let { promotionLinkString ->
                attachUtmCampaignToLink(promotionLinkString, source.rawValue)
            } ?: fallbackValue
}
