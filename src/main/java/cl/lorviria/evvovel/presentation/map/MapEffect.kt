/*
 * One-shot effects for the map screen: premium upsell and benefits navigation, closing or
 * finishing dialogs, and two dialogs tied to a group code, one of which may have no group name.
 */
package cl.lorviria.evvovel.presentation.map

import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent.BenefitSource
import app.evvovel.model.EvvoVelGroupCode

sealed interface MapEffect {
    object ShowPremiumUpsell : MapEffect

    object ClosePremiumDialog : MapEffect

    data class NavigateToPremiumBenefits(val source: BenefitSource) : MapEffect

    object Done : MapEffect

    object Dismissed : MapEffect

    data class ShowAlreadySharingInOtherGroupDialog(
        val groupName: String?,
        val groupCode: EvvoVelGroupCode
    ) : MapEffect

    data class ShowFeatureWillBeEnabledDialog(val groupCode: EvvoVelGroupCode) : MapEffect
}
