/*
 * Declares the one-off navigation effects the main menu can emit: three carry data (a nullable
 * analytics source, a URL with an Int title id, a non-null source string), and the rest are
 * payload-free singleton objects.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

sealed class MainMenuViewEffect {
    /**
     * analyticsSource may be null, unlike the non-null source carried by NavigateToPatents.
     */
    data class NavigateToMySmartlabAccount(val analyticsSource: String?) : MainMenuViewEffect()
    data class NavigateToWebView(val url: String, val titleId: Int) : MainMenuViewEffect()
    data class NavigateToPatents(val source: String) : MainMenuViewEffect()
    object NavigateToProfile : MainMenuViewEffect()
    object NavigateToGroups : MainMenuViewEffect()
    object NavigateToBrinoNo : MainMenuViewEffect()
    object NavigateToMyAddresses : MainMenuViewEffect()
    object NavigateToStore : MainMenuViewEffect()
    object NavigateToPromoteMyBusiness : MainMenuViewEffect()
    object NavigateToSettings : MainMenuViewEffect()
    object NavigateToFeedback : MainMenuViewEffect()
    object NavigateToShare : MainMenuViewEffect()
    object NavigateToSubscriptionPremiumBenefits : MainMenuViewEffect()
}
