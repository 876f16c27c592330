/*
 * Represents the benefits screen as loading, as failed with a Throwable, or as loaded with its
 * list of UI rows, its navigation type and the subscription status.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

import billing2.UserSubscription
import app.subscription2.BenefitsLauncher

sealed class BenefitsState {
    object Loading : BenefitsState()

    data class UnknownError(val error: Throwable) : BenefitsState()

    data class Loaded(
        val uiModelList: List<BenefitsUiModel>,
        val navigationType: BenefitsLauncher.NavigationType,
        val subscriptionState: UserSubscription.SubscriptionStatus
    ) : BenefitsState()
}
