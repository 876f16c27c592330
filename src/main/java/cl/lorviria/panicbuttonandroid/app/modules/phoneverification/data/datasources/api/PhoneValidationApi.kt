/*
 * Wraps the phone-validation Retrofit service, turning plain strings into request bodies and
 * forwarding each call. Callback methods enqueue a Call and return at once, delivering the outcome
 * to the given CallbackAdapter. Suspend methods return the decoded body and let any failure
 * propagate to the caller as an exception.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation.WhatsAppGetValidationInfoResponse
import cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation.WhatsAppValidationStatusResponse
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos.CountriesResponse
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos.PhoneValidationVerifyPinResponse

class PhoneValidationApi {

    /**
     * Built once per instance from the Retrofit shared by RetrofitSingletonV3; every method below
     * goes through it.
     */
    private val services = RetrofitSingletonV3.getRetrofit().create(PhoneValidationService::class.java)

    fun validatePhoneNumber(
        number: String,
        callback: CallbackAdapter<DefaultResponse>
    ) {
        // enqueue does not wait for the response, so this method returns before the response
        // arrives.
        services.validatePhoneNumber(
            PhoneValidationRequestBody(phone = number)
        ).enqueue(callback)
    }

    /**
     * Hits the same endpoint as the callback overload; this one suspends until the response comes
     * and throws on failure.
     */
    suspend fun validatePhoneNumber(phoneNumber: String): DefaultResponse {
        return services.validatePhoneNumberAsync(
            PhoneValidationRequestBody(phone = phoneNumber)
        )
    }

    suspend fun getCountries(): CountriesResponse {
        return services.getCountries()
    }

    fun verifyPin(
        number: String, pin: String,
        callback: CallbackAdapter<PhoneValidationVerifyPinResponse>
    ) {
        services.verifyPin(
            PhoneValidationVerifyPinBody(
                phone = number, pin = pin
            )
        ).enqueue(callback)
    }

    suspend fun requestWhatsAppValidationInfo(lang: String): WhatsAppGetValidationInfoResponse {
        return services.getWhatsAppValidationInfo(lang)
    }

    suspend fun checkValidationStatusFor(validationCode: String): WhatsAppValidationStatusResponse {
        return services.checkValidationStatus(validationCode)
    }
}
