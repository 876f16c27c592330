/*
 * Turns network responses and navigation arguments into phone-validation domain objects, and
 * throws whenever a required field is null. The members are extension functions held in an object,
 * so callers bring them into scope with with(PhoneValidationMappers), as the service does. Callers
 * wrap each call in runCatching so that a throw becomes a failed Result.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.login.LoginResponse
import cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation.WhatsAppGetValidationInfoResponse
import cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation.WhatsAppValidationStatusResponse
import cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation.WhatsAppValidationInfo
import cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation.WhatsAppValidationResult
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.PhoneNumberValidationException
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.WhatsAppLoginInfo
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppValidationNavigationArgs

object PhoneValidationMappers {

    @Throws(PhoneNumberValidationException::class)
    fun LoginResponse.toWhatsAppLoginInfo(): WhatsAppLoginInfo {
        return WhatsAppLoginInfo(
            email = email ?: throw PhoneNumberValidationException("Null email | response {$this}"),
            accessToken = accessToken ?: throw PhoneNumberValidationException("Null accessToken | response {$this}"),
        )
    }

    @Throws(PhoneNumberValidationException::class)
    fun WhatsAppGetValidationInfoResponse.toWhatsAppValidationInfo(): WhatsAppValidationInfo {
        return WhatsAppValidationInfo(
            code = code ?: throw PhoneNumberValidationException("Code is null | response $this"),
            link = link ?: throw PhoneNumberValidationException("Link is null | response $this")
        )
    }

    /**
     * The status is matched after lowercasing, so "VALIDATED" yields Validated. A null or
     * unrecognised status such as "processing" falls to Pending. Only Validated demands a non-null
     * code and phone, and it throws IllegalArgumentException rather than
     * PhoneNumberValidationException. Expired passes through nulls as they are.
     */
    @Throws(IllegalArgumentException::class)
    fun WhatsAppValidationStatusResponse.toWhatsAppValidationResult(): WhatsAppValidationResult {
        return when (status?.lowercase()) {
            "validated" -> WhatsAppValidationResult.Validated(
                code = code ?: throw IllegalArgumentException("Null code {$this}"),
                phoneNumber = phone ?: throw IllegalArgumentException("Null phone {$this}")
            )

            "expired" -> WhatsAppValidationResult.Expired(code = code, phoneNumber = phone)

            else -> WhatsAppValidationResult.Pending
        }
    }

    /**
     * Does the same as the response mapper above, but reads from navigation arguments, and its
     * error text uses toDebugString.
     */
    @Throws(PhoneNumberValidationException::class)
    fun WhatsAppValidationNavigationArgs.toWhatsAppValidationInfo(): WhatsAppValidationInfo {
        return WhatsAppValidationInfo(
            code = code ?: throw PhoneNumberValidationException("Code is null | arguments ${toDebugString()}"),
            link = link ?: throw PhoneNumberValidationException("Link is null | arguments ${toDebugString()}")
        )
    }
}
