/*
 * Builds the business promotion link the same way, from the lorviria_for_business_link remote
 * config key. A thrown or null read yields fallbackValue.
 */
package cl.lorviria.panicbuttonandroid.app.modules.shared.link

import cl.lorviria.panicbuttonandroid.app.modules.shared.AttachUtmCampaignToLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.UtmCampaignSource
import app.remoteconfig.RemoteConfigHelper

class PromoteMyBusinessLink(
    private val attachUtmCampaignToLink: AttachUtmCampaignToLink,
    private val featureFlagService: RemoteConfigHelper = RemoteConfigHelper,
) {

    /**
     * Called as a function. The config value goes through AttachUtmCampaignToLink with
     * source.rawValue.
     */
    operator fun invoke(source: UtmCampaignSource, fallbackValue: String = "") =
        runCatching { featureFlagService.getString("lorviria_for_business_link") }
            .getOrNull()
            ?.let { promotionLinkString ->
                attachUtmCampaignToLink(promotionLinkString, source.rawValue)
            } ?: fallbackValue
}
