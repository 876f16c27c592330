/*
 * Maps each BenefitsUiModel subtype to its BenefitRowType; the when has no else branch, so a new
 * subtype needs a branch here before this compiles.
 */
package rentador

import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel

fun BenefitsUiModel.toRowType() = when (this) {
    is BenefitsUiModel.Header -> BenefitRowType.HEADER
    is BenefitsUiModel.TextTitle -> BenefitRowType.TEXT_TITLE
    is BenefitsUiModel.BenefitItem -> BenefitRowType.BENEFIT_ITEM
    is BenefitsUiModel.ReadMore -> BenefitRowType.READ_MORE
    is BenefitsUiModel.ReadMoreInfo -> BenefitRowType.READ_MORE_INFO
    is BenefitsUiModel.Restore -> BenefitRowType.RESTORE
}
