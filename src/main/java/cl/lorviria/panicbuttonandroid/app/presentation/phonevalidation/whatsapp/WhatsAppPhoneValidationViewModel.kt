/*
 * Fetches WhatsApp phone-validation info for a given language and publishes each stage as a
 * ViewState through LiveData. requestValidationInfo emits Loading right away, then calls the
 * service inside viewModelScope. On success it emits the obtained info. On failure it records a
 * crash report and a failure analytics event, then emits GetValidationInfoFailed.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppPhoneValidationService
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics
import app.crash.CrashReporter
import kotlinx.coroutines.launch
import result.Result

class WhatsAppPhoneValidationViewModel(
    private val phoneValidationService: WhatsAppPhoneValidationService,
    private val phoneValidationAnalytics: PhoneValidationAnalytics
) : ViewModel() {
    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Each call emits a new Loading state and starts its own coroutine, so with repeated calls the
     * request that finishes last sets the final state.
     */
    fun requestValidationInfo(language: String) {
        updateViewState(ViewState.Loading)

        // The coroutine is cancelled when the ViewModel is cleared, so no state is posted
        // afterwards.
        viewModelScope.launch {
            when (val result = phoneValidationService.requestValidationInfo(language)) {
                is Result.Success -> {
                    updateViewState(
                        ViewState.ValidationInfoObtainedSuccessfully(result.value)
                    )
                }

                is Result.Failure -> {
                    handleFailedResult(language, result.throwable)
                }
            }
        }
    }

    private fun handleFailedResult(
        language: String,
        exception: Throwable,
    ) {
        CrashReporter.recordWithLogs(
            exception,
            "language $language"
        )

        phoneValidationAnalytics.trackEndVerifyPhoneFailed(
            PhoneValidationAnalytics.VerifyWith.WhatsApp,
            PhoneValidationAnalytics.ErrorType.ApiValidationInfoError
        )
        updateViewState(ViewState.GetValidationInfoFailed)
    }

    private fun updateViewState(state: ViewState) {
        // Assigning value directly requires the main thread; viewModelScope runs on the main
        // dispatcher, which meets this.
        _viewState.value = state
    }
}
