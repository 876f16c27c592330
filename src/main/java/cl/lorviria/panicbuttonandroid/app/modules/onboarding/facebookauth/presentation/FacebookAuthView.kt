/*
 * Declares what the Facebook login presenter needs from its screen: a coroutine scope for network
 * work, loading and error display, navigation targets and the terms-acceptance check.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation

import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookUserResponse

import kotlinx.coroutines.CoroutineScope

interface FacebookAuthView {
    val lifecycleScope: CoroutineScope
    fun isLoadingFacebookAuth(isLoading: Boolean)
    fun navigateToCreateAccount(userResponse: FacebookUserResponse)
    fun navigateToHome()
    fun onFacebookAuthError(message: String? = null)
    fun showUncheckedTermsAlert()
    fun termsWereAccepted(): Boolean
}
