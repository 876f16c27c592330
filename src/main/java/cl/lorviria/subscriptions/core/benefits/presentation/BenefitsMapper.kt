/*
 * Turns SubscriptionDetails into the ordered rows of the benefits screen, choosing the layout from
 * the user's subscription status. loadBenefits asks statusOf for the status. An active status gets
 * the full list with a manage-subscription row, an inactive one gets the base list plus a restore
 * row, and an unknown one gets the base list alone. Every list starts with header, title, one item
 * per benefit and the read-more row. Any exception while building is caught by runCatching and
 * returned as a Result through toResult.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import app.R
import billing2.SubscriptionBenefit
import billing2.SubscriptionDetails
import billing2.UserSubscription.SubscriptionStatus
import billing2.SubscriptionDates.formatExpiresAt
import billing2.SubscriptionDates.statusOf
import result.Result
import result.toResult
import app.text.TextSource

object BenefitsMapper {

    /**
     * The plan name is shown as literal text taken from the details, not as a string resource.
     */
    private fun createPlan(subscriptionDetails: SubscriptionDetails): TextSource {
        return TextSource.LiteralText(subscriptionDetails.name)
    }

    /**
     * Builds the same leading rows as buildBaseBenefits, so a change to the shared rows has to be
     * made in both places.
     */
    private fun buildFullBenefits(
        subscriptionDetails: SubscriptionDetails,
        onReadMoreSelected: (BenefitsUiModel.ReadMore) -> Unit,
        onManageSubscriptionSelected: (BenefitsUiModel.ReadMoreInfo) -> Unit
    ): List<BenefitsUiModel> {

        val header = BenefitsUiModel.Header(
            subscriptionLogo = subscriptionDetails.logo,
            subscriptionFullName = createPlan(subscriptionDetails)
        )
        val title = BenefitsUiModel.TextTitle(
            title = TextSource.ResourceText(R.string.benefits_title)
        )
        val benefits = subscriptionDetails.benefits.toBenefitItems()
        val readMore = BenefitsUiModel.ReadMore(
            subscriptionFullName = createPlan(subscriptionDetails),
            readMoreLink = subscriptionDetails.benefitsLink,
            onReadMoreLinkSelected = onReadMoreSelected
        )
        // Unlike the analytics code, a missing short name falls back to the full name here; the
        // expiration date is null when there is no user subscription.
        val readMoreInfo = BenefitsUiModel.ReadMoreInfo(
            subscriptionShortName = subscriptionDetails.shortName ?: subscriptionDetails.name,
            manageSubscriptionLink = subscriptionDetails.manageSubscriptionLink,
            expirationDate = subscriptionDetails.userSubscription?.formatExpiresAt(),
            onManageSubscriptionLinkSelected = onManageSubscriptionSelected
        )
        // Spreading keeps the benefit items in their source order between title and read-more;
        // with no benefits, read-more follows the title directly.
        return listOf(
            header,
            title,
            *benefits.toTypedArray(),
            readMore,
            readMoreInfo
        )
    }

    /**
     * The restore row is always the last row, after the base rows.
     */
    private fun buildRestoreBenefits(
        subscriptionDetails: SubscriptionDetails,
        onReadMoreSelected: (BenefitsUiModel.ReadMore) -> Unit,
        onRestoreSubscriptionSelected: (url: String) -> Unit,
    ): List<BenefitsUiModel> = buildBaseBenefits(subscriptionDetails, onReadMoreSelected) + listOf(
        BenefitsUiModel.Restore(
            restoreSubscriptionLink = subscriptionDetails.restoreSubscriptionLink,
            onCtaViewSelected = onRestoreSubscriptionSelected
        )
    )

    private fun buildBaseBenefits(
        subscriptionDetails: SubscriptionDetails,
        onReadMoreSelected: (BenefitsUiModel.ReadMore) -> Unit
    ): List<BenefitsUiModel> {
        val header = BenefitsUiModel.Header(
            subscriptionLogo = subscriptionDetails.logo,
            subscriptionFullName = createPlan(subscriptionDetails)
        )
        val title = BenefitsUiModel.TextTitle(
            title = TextSource.ResourceText(R.string.benefits_title)
        )
        val benefits = subscriptionDetails.benefits.toBenefitItems()
        val readMore = BenefitsUiModel.ReadMore(
            subscriptionFullName = createPlan(subscriptionDetails),
            readMoreLink = subscriptionDetails.benefitsLink,
            onReadMoreLinkSelected = onReadMoreSelected
        )
        return listOf(
            header,
            title,
            *benefits.toTypedArray(),
            readMore
        )
    }

    private fun SubscriptionBenefit.toBenefitItem(): BenefitsUiModel.BenefitItem = BenefitsUiModel.BenefitItem(
        icon = this.icon,
        benefitTitle = this.title,
        benefitDescription = this.description,
        isComingSoonItem = this.isComingSoon
    )

    private fun List<SubscriptionBenefit>.toBenefitItems(): List<BenefitsUiModel.BenefitItem> = map {
        it.toBenefitItem()
    }

    /**
     * Exceptions from statusOf or from any builder become a failed Result instead of propagating
     * to the caller.
     */
    fun SubscriptionDetails.loadBenefits(
        onReadMoreSelected: (BenefitsUiModel.ReadMore) -> Unit,
        onManageSubscriptionSelected: (BenefitsUiModel.ReadMoreInfo) -> Unit,
        onRestoreSubscriptionSelected: (url: String) -> Unit,
    ): Result<List<BenefitsUiModel>> = runCatching {
        val subscriptionStatus = statusOf(userSubscription)
        when (subscriptionStatus) {
            is SubscriptionStatus.ActiveStatus -> {
                buildFullBenefits(
                    this,
                    onReadMoreSelected,
                    onManageSubscriptionSelected
                )
            }
            is SubscriptionStatus.InactiveStatus -> {
                buildRestoreBenefits(
                    this,
                    onReadMoreSelected,
                    onRestoreSubscriptionSelected
                )
            }
            is SubscriptionStatus.UnknownStatus -> {
                buildBaseBenefits(
                    this,
                    onReadMoreSelected
                )
            }
        }
    }.toResult()
}
