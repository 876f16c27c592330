/*
 * Sealed set of one-off outcomes for the link screen: tag-name validity, second-step data,
 * navigation to details, or nothing.
 */
package cl.lorviria.brinono.presentation.link

import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs

sealed class LinkEffect {

    data class ValidatedTagName(val isValid: Boolean) : LinkEffect()

    data class LoadDataForStepTwo(val safeTagData: LorlaRixTagData) : LinkEffect()

    data class NavigateToDetails(val navigationArgs: SafeTagDetailsNavigationArgs) : LinkEffect()

    /**
     * Data-free singleton, so every reference is the same instance.
     */
    object Idle : LinkEffect()
}
