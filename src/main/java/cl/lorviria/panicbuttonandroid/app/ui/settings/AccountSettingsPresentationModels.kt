package cl.lorviria.panicbuttonandroid.app.ui.settings

/**
 * Groups the messages used by the account settings screen. AccountSettingsAction values describe
 * user or lifecycle input, and AccountSettingsViewEffect values describe single results the view
 * carries out, such as navigation, starting phone verification or opening a URL in a browser. Both
 * are sealed, so a when over either one can cover every case without an else branch.
 */
object AccountSettingsPresentationModels {
    sealed interface AccountSettingsAction {
        object NotifyViewCreated : AccountSettingsAction
        object CreateAddressSelected : AccountSettingsAction
        data class UpdateAddressSelected(val addressId: Int) : AccountSettingsAction
        object VerifyButtonSelected : AccountSettingsAction
        object DeleteAccountSelected : AccountSettingsAction
        object PhoneNumberItemSelected : AccountSettingsAction
        data class VerifyAccountIfRequired(val event: Event) : AccountSettingsAction {
            enum class Event {
                AFTER_PHONE_VALIDATED,
                ON_VIEW_RESUMED
            }
        }
    }

    sealed interface AccountSettingsViewEffect {
        object NavigateToUserAddresses : AccountSettingsViewEffect
        data class StartPhoneVerification(
            val isFromDeepLink: Boolean,
            val analyticsSource: String,
        ) : AccountSettingsViewEffect
        data class LaunchUrlUsingBrowser(val url: String) : AccountSettingsViewEffect
    }
}
