/*
 * Reads the WhatsApp validation arguments from a SavedStateHandle. Code and link pass through even
 * when null, so checking them is left to validate().
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import androidx.lifecycle.SavedStateHandle

fun SavedStateHandle.toNavigationArgs(): WhatsAppValidationNavigationArgs {
    val code = get<String>(WhatsAppValidationNavigationArgs.KEY_CODE)
    val link = get<String>(WhatsAppValidationNavigationArgs.KEY_LINK)
    val processType = get<String>(WhatsAppValidationNavigationArgs.KEY_FLOW_TYPE)

    // A missing process type makes the flow type default to LOGIN.
    val phoneValidationProcessType = processType?.let {
        PhoneValidationFlowType.fromRawValue(it)
    } ?: PhoneValidationFlowType.LOGIN

    return WhatsAppValidationNavigationArgs(
        code = code,
        link = link,
        flowType = phoneValidationProcessType
    )
}
