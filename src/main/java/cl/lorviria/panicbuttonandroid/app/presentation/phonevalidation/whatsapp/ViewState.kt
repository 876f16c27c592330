/*
 * Models loading WhatsApp validation info as in progress, obtained with the info attached, or
 * failed with no detail carried.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation.WhatsAppValidationInfo

sealed class ViewState {
    object Loading : ViewState()
    class ValidationInfoObtainedSuccessfully(val info: WhatsAppValidationInfo) : ViewState()
    object GetValidationInfoFailed : ViewState()
}
