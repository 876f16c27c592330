/*
 * Builds the subscription catalogue from local data: fetchSubscriptions maps each PremiumSku entry
 * to a LocalProductDetailsDto and returns it as Success. Every plan gets the same logo, short
 * name, benefits URL and benefit list; only the id and the links built from it differ. Each
 * benefit comes from one SubscriptionFeature, whose icon, title and description resources are
 * wrapped as an included ProductBenefitDto.
 */
package subscriptions.mapper

import app.R
import app.media.ImageSource
import app.premium.PremiumSku
import app.subscription.LocalProductDetailsDto
import app.subscription.ProductBenefitDto
import app.subscription.SubscriptionFeature
import app.subscriptions.SubscriptionRemoteSource
import app.subscriptions2.PlayStoreSubscriptionUrl
import app.text.TextSource
import result.Result

/**
 * The app's own catalogue of plans: what the store doesn't tell (logo, short name, the benefits
 * and the links) for each plan the app sells.
 */
class DefaultSubscriptionsMapper(
    private val playStoreSubscriptionUrl: PlayStoreSubscriptionUrl = PlayStoreSubscriptionUrl(),
) : SubscriptionRemoteSource {

    /**
     * There is one entry per PremiumSku, in PremiumSku.entries order; the result is the same for
     * every userId.
     */
    override suspend fun fetchSubscriptions(userId: String): Result<List<LocalProductDetailsDto>> =
        Result.Success(PremiumSku.entries.map { it.toLocalProductDetails() })

    /**
     * manageSubscriptionLink and restoreSubscriptionLink come from the same call with the same id,
     * so both hold one URL.
     */
    private fun PremiumSku.toLocalProductDetails(): LocalProductDetailsDto =
        LocalProductDetailsDto(
            id = id,
            logo = ImageSource.ResourceSource(R.drawable.logo_lorviria_premium_20),
            shortName = "Premium",
            benefits = SubscriptionFeature.entries.map { it.toBenefit() },
            allBenefitsLink = PREMIUM_BENEFITS_URL,
            manageSubscriptionLink = playStoreSubscriptionUrl.buildManageSubscriptionUrl(id),
            restoreSubscriptionLink = playStoreSubscriptionUrl.buildManageSubscriptionUrl(id),
        )

    /**
     * The when is exhaustive over SubscriptionFeature, so a new entry needs a row here. Each row's
     * Triple is destructured into icon, title and description, and the benefit id is the feature's
     * value.
     */
    private fun SubscriptionFeature.toBenefit(): ProductBenefitDto =
        when (this) {
            // Example: LIVE_LOCATION_SHARING becomes live_location_image as ResourceSource, its
            // title and description as ResourceText, and included true.
            SubscriptionFeature.LIVE_LOCATION_SHARING -> benefit(R.drawable.live_location_image, R.string.benefit_live_location_sharing_title, R.string.benefit_live_location_sharing_description)
            SubscriptionFeature.EMERGENCY_ALERTS -> benefit(R.drawable.emergency_alert_icon, R.string.benefit_emergency_alerts_title, R.string.benefit_emergency_alerts_description)
            SubscriptionFeature.ADD_ADDRESSES -> benefit(R.drawable.address_subscribed_icon, R.string.benefit_add_addresses_title, R.string.benefit_add_addresses_description)
            SubscriptionFeature.PROTECT_ME -> benefit(R.drawable.img_home_protected, R.string.benefit_protect_me_title, R.string.benefit_protect_me_description)
            SubscriptionFeature.EMERGENCY_ASSISTANCE -> benefit(R.drawable.alert_logo, R.string.benefit_emergency_assistance_title, R.string.benefit_emergency_assistance_description)
            SubscriptionFeature.REPORT_FROM_CAMERA -> benefit(R.drawable.camera_icon, R.string.benefit_report_from_camera_title, R.string.benefit_report_from_camera_description)
            SubscriptionFeature.AD_FREE -> benefit(R.drawable.ic_premium_benefits, R.string.benefit_ad_free_title, R.string.benefit_ad_free_description)
        }.let { (icon, title, description) ->
            ProductBenefitDto(
                id = value,
                icon = ImageSource.ResourceSource(icon),
                title = TextSource.ResourceText(title),
                description = TextSource.ResourceText(description),
                included = true,
            )
        }

    /**
     * A Triple of three Ints destructures in argument order, so swapping two arguments swaps their
     * roles with no type error.
     */
    private fun benefit(icon: Int, title: Int, description: Int) = Triple(icon, title, description)

    private companion object {
        const val PREMIUM_BENEFITS_URL = "https://www.safetyapp.example/premium"
    }
}
