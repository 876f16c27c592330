/*
 * Adapts PhoneValidationApi results into wrapper types for callers. getCountries runs its request
 * through safeApiCall and unwraps the country list. validatePhoneNumber runs its request through
 * HttpApiUtils.handleApiRequest and maps failures to a PhoneNumberValidationException with a
 * reason. verifyPin simply forwards the callback-based call.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.data.network.safeApiCall
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.mappers.SFHttpApiExceptionExtensions.isCodeTooManyRequests
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos.PhoneValidationVerifyPinResponse
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.PhoneNumberValidationException
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.PhoneNumberValidationModel
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import app.ui.util.HttpApiUtils
import result.Result

class PhoneValidationDataSource constructor(private val phoneValidationApi: PhoneValidationApi) {

    suspend fun getCountries(): ResultWrapper<List<CheckMobiCountryInfo>> {
        val response = safeApiCall { phoneValidationApi.getCountries() }
        // Only the Success branch changes shape, keeping countryFlags; Error keeps its code and
        // exception, and NetworkError passes through unchanged.
        return when (response) {
            is ResultWrapper.Success -> ResultWrapper.Success(response.value.countryFlags)
            is ResultWrapper.Error -> ResultWrapper.Error(response.code, response.exception)
            ResultWrapper.NetworkError -> ResultWrapper.NetworkError
        }
    }

    /**
     * No wrapping happens here: the outcome reaches the caller only through callbackAdapter.
     */
    fun verifyPin(
        number: String, pin: String,
        callbackAdapter: CallbackAdapter<PhoneValidationVerifyPinResponse>
    ) {
        phoneValidationApi.verifyPin(
            number = number, pin = pin, callback = callbackAdapter
        )
    }

    suspend fun validatePhoneNumber(phoneNumber: String): Result<PhoneNumberValidationModel> {
        val result = HttpApiUtils.handleApiRequest {
            phoneValidationApi.validatePhoneNumber(phoneNumber)
        }

        // On success only the response's success flag is kept in the model.
        return when (result) {
            is Result.Success -> Result.Success(
                PhoneNumberValidationModel(result.value.success)
            )

            is Result.Failure -> {
                val errorMessage = "Error validating phoneNumber"
                // The type check smart-casts throwable so that isCodeTooManyRequests can be
                // called. Any other failure, including a throwable that is not an
                // SFHttpApiException, gets UNKNOWN.
                val errorReason =
                    if (result.throwable is SFHttpApiException && result.throwable.isCodeTooManyRequests()) {
                        PhoneNumberValidationException.Reason.LIMIT_EXCEEDED
                    } else {
                        PhoneNumberValidationException.Reason.UNKNOWN
                    }
                // The throwable's own message is used unless it is null or blank; for example, a
                // message of "" or "  " falls back to errorMessage. The original throwable is kept
                // as the cause.
                Result.Failure(
                    PhoneNumberValidationException(
                        result.throwable.message.takeIf {
                            !it.isNullOrBlank()
                        } ?: errorMessage,
                        cause = result.throwable,
                        reason = errorReason
                    )
                )
            }
        }
    }

}
