package cl.lorviria.subscriptions.core.host.presentation

import app.subscription2.BenefitsLauncher

sealed class SubscriptionHostViewEffect {
    /**
     * Carries the parsed arguments, while the activity passes its own intent extras to the
     * fragment.
     */
    data class NavigateToBenefits(
        val subscriptionId: String,
        val navigationType: BenefitsLauncher.NavigationType
    ) : SubscriptionHostViewEffect()

    /**
     * The activity can not display any fatal error therefore, display should be closed
     */
    data class CloseOnFatalError(val error: Throwable) : SubscriptionHostViewEffect()
}
