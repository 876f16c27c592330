/*
 * Offers the same two dialog effects as the validation effects, but no navigation effect.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

sealed interface PhoneVerificationViewEffect {
    object ShowUnknownErrorDialog : PhoneVerificationViewEffect

    object ShowLimitExceededDialog : PhoneVerificationViewEffect
}
