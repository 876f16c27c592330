/*
 * Calls PhoneValidationApi through HttpApiUtils.handleApiRequest and maps each successful payload
 * into a domain type. runCatching plus resultOf turns a mapper exception into a failed Result
 * instead of letting it propagate.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation

import cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation.WhatsAppValidationInfo
import cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation.WhatsAppValidationResult
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationApi
import app.ui.util.HttpApiUtils
import result.Result
import result.flatMap
import result.resultOf

class WhatsAppPhoneValidationService(private val phoneValidationApi: PhoneValidationApi) {

    /**
     * A failed request is returned unchanged. A null-status payload maps to Pending, not to a
     * failure.
     */
    suspend fun checkValidationStatusFor(code: String): Result<WhatsAppValidationResult> =
        when (val payload = HttpApiUtils.handleApiRequest { phoneValidationApi.checkValidationStatusFor(code) }) {
            is Result.Success ->
                runCatching {
                    with(PhoneValidationMappers) { payload.value.toWhatsAppValidationResult() }
                }.resultOf()

            is Result.Failure -> payload
        }

    suspend fun requestValidationInfo(language: String): Result<WhatsAppValidationInfo> {
        // Does the same as checkValidationStatusFor but uses flatMap. A missing code or link
        // becomes a failed Result.
        return HttpApiUtils.handleApiRequest(
            block = {
                phoneValidationApi.requestWhatsAppValidationInfo(language)
            }
        ).flatMap { response ->
            runCatching {
                with(PhoneValidationMappers) { response.toWhatsAppValidationInfo() }
            }.resultOf()
        }
    }
}
