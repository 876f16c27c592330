/*
 * Describes the kinds of row in the benefits list, from the header and title to benefit items and
 * link rows. Rows that hold a link also carry their click callback, so the list renderer can pass
 * a tap back without knowing who handles it.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import app.media.ImageSource
import app.text.TextSource

sealed class BenefitsUiModel {
    data class TextTitle(
        val title: TextSource
    ) : BenefitsUiModel()

    data class BenefitItem(
        val icon: ImageSource,
        val benefitTitle: TextSource,
        val benefitDescription: TextSource,
        val isComingSoonItem: Boolean
    ) : BenefitsUiModel()

    data class Restore(
        val restoreSubscriptionLink: String,
        val onCtaViewSelected: (restoreSubscriptionLink: String) -> Unit
    ) : BenefitsUiModel()

    data class Header(
        val subscriptionLogo: ImageSource,
        val subscriptionFullName: TextSource
    ) : BenefitsUiModel()

    /**
     * The callback receives the whole row, so its handler can read both the subscription name and
     * the link.
     */
    data class ReadMore(
        val subscriptionFullName: TextSource,
        val readMoreLink: String,
        val onReadMoreLinkSelected: (item: ReadMore) -> Unit
    ) : BenefitsUiModel()

    data class ReadMoreInfo(
        val subscriptionShortName: String,
        val manageSubscriptionLink: String,
        val expirationDate: String?,
        val onManageSubscriptionLinkSelected: (item: ReadMoreInfo) -> Unit
    ) : BenefitsUiModel()
}
