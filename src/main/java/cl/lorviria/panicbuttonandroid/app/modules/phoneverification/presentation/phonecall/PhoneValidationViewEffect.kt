/*
 * One-off effects for the validation screen: two error dialogs and navigation to the verification
 * screen.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

sealed interface PhoneValidationViewEffect {
    object ShowUnknownErrorDialog : PhoneValidationViewEffect

    object ShowLimitExceededDialog : PhoneValidationViewEffect

    object NavigateToVerificationScreen : PhoneValidationViewEffect
}
