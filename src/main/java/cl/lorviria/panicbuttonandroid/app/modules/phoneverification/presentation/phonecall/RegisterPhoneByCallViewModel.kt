/*
 * Asks for a verification call to a phone number and turns the outcome into one-off view effects
 * through validationViewEffect, a navigation effect on success and an error dialog otherwise. The
 * work runs in viewModelScope. Failures are also logged and sent to CrashReporter along with the
 * number. A separate set of UI testing helpers looks up a test account by phone number and signs
 * in by email, reporting Loading, Success or Error through validationForTestingViewState.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cl.lorviria.panicbuttonandroid.app.data.datasources.users.AppStoreAccountsManager
import cl.lorviria.panicbuttonandroid.app.data.datasources.users.SignInByEmail
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationApi
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationDataSource
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.PhoneNumberValidationException

import app.events.Event

import app.crash.CrashReporter

import app.ui.util.LiveDataUtils

import kotlinx.coroutines.launch

import result.Result

import timber.log.Timber

/**
 * Both dependencies default to real instances. The accounts manager is passed as a factory, so it
 * is built only when a testing helper first needs it.
 */
class RegisterPhoneByCallViewModel(
    private val phoneValidationDataSource: PhoneValidationDataSource =
        PhoneValidationDataSource(PhoneValidationApi()),
    private val createAppStoreAccountsManager: () -> AppStoreAccountsManager =
        { AppStoreAccountsManager() },
) : ViewModel() {
    private val _validationViewEffect = MutableLiveData<Event<PhoneValidationViewEffect>>()
    private val _validationForTestingViewState =
        MutableLiveData<PhoneValidationForTestingViewState>()

    // The factory runs at most once, on first use by existsPhoneForTesting or
    // verifyPhoneForTesting. The regular validation path never touches it.
    private val appStoreAccountsManager by lazy {
        createAppStoreAccountsManager()
    }

    val validationViewEffect: LiveData<Event<PhoneValidationViewEffect>>
        get() = _validationViewEffect

    val validationForTestingViewState: LiveData<PhoneValidationForTestingViewState>
        get() = _validationForTestingViewState

    fun dispatch(action: PhoneValidationAction) {
        when (action) {
            is PhoneValidationAction.RequestPhoneValidation -> validatePhone(action.phoneNumber)
        }
    }

    private fun validatePhone(number: String) {
        viewModelScope.launch {
            val result = phoneValidationDataSource.validatePhoneNumber(number)
            when (result) {
                is Result.Success -> {
                    // A successful call can still report that the number was not validated. That
                    // case shows the same unknown error dialog as an unrecognised failure.
                    if (result.value.wasPhoneValidated) {
                        LiveDataUtils.postEvent(
                            _validationViewEffect,
                            PhoneValidationViewEffect.NavigateToVerificationScreen,
                        )
                        Timber.tag("PhoneValidation").d("Phone validated successfully")
                    } else {
                        LiveDataUtils.postEvent(
                            _validationViewEffect,
                            PhoneValidationViewEffect.ShowUnknownErrorDialog,
                        )
                        Timber.tag("PhoneValidation").d("Phone was not validated")
                    }
                }

                is Result.Failure -> {
                    Timber.tag("PhoneValidation").e("Validation number error: ${result.throwable}")
                    // The number goes into the crash log inside braces, so 123 is logged as
                    // phoneNumber {123}. The spread passes the array to the vararg logs parameter.
                    CrashReporter.recordWithLogs(
                        result.throwable,
                        logs = *arrayOf("phoneNumber {$number}"),
                    )
                    LiveDataUtils.postEvent(
                        _validationViewEffect,
                        mapFailureToViewEffect(result.throwable),
                    )
                }
            }
        }
    }

    // Only a PhoneNumberValidationException carries a reason. Any other throwable, such as an
    // IOException, casts to null and gets the unknown error dialog. Because the when is used as a
    // value over a nullable enum, a new Reason constant will not compile until it gets a branch.
    private fun mapFailureToViewEffect(throwable: Throwable): PhoneValidationViewEffect =
        when ((throwable as? PhoneNumberValidationException)?.reason) {
            PhoneNumberValidationException.Reason.LIMIT_EXCEEDED -> PhoneValidationViewEffect.ShowLimitExceededDialog
            PhoneNumberValidationException.Reason.UNKNOWN -> PhoneValidationViewEffect.ShowUnknownErrorDialog
            null -> PhoneValidationViewEffect.ShowUnknownErrorDialog
        }

    //region UITesting helpers
    fun existsPhoneForTesting(phoneNumber: String) =
        appStoreAccountsManager.existsPhoneForTesting(phoneNumber)

    fun verifyPhoneForTesting(phoneNumber: String, context: Context) {
        // The value is set directly, so this must be called on the main thread. Loading is shown
        // before the account lookup and sign-in begin.
        _validationForTestingViewState.value = PhoneValidationForTestingViewState.Loading
        val email = appStoreAccountsManager.getEmailForTestingByPhoneNumber(phoneNumber, context)
        SignInByEmail(context, viewModelScope).invoke(email) { signInResult ->
            when (signInResult) {
                is Result.Success -> {
                    _validationForTestingViewState.value = PhoneValidationForTestingViewState.Success
                }

                is Result.Failure -> {
                    Timber.e(signInResult.throwable)
                    _validationForTestingViewState.value = PhoneValidationForTestingViewState.Error
                }
            }
        }
    }
    //endregion
}
