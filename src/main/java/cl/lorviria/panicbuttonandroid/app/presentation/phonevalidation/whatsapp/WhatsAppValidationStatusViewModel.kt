/*
 * Drives WhatsApp phone validation for a screen: when the view is created or its call to action is
 * tapped, it maps the saved navigation arguments and checks that WhatsApp is installed. It then
 * emits an effect to open the WhatsApp link and starts a timer that polls the validation status
 * for the code. Each poll result becomes validation view state, and the terminal outcomes
 * (validated, expired, API failure) stop the timer and report analytics. A separate login action
 * calls the login API and maps its response to login view state. Network work runs on the injected
 * dispatcher, while LiveData writes happen back in viewModelScope.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import cl.lorviria.panicbuttonandroid.app.data.network.apis.login.LoginApi
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.login.LoginResponse
import cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation.WhatsAppValidationResult
import cl.lorviria.panicbuttonandroid.app.infrastructure.SSTimer
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.PhoneValidationMappers.toWhatsAppLoginInfo
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.PhoneValidationMappers.toWhatsAppValidationInfo
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppPhoneValidationService
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics.ErrorType
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics.VerifyWith
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.LoginResultExtensions.getStatusModel
import app.ui.util.ExternalAppTarget
import app.ui.util.ExternalIntents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result
import timber.log.Timber

@SuppressWarnings("LongParameterList")
class WhatsAppValidationStatusViewModel(
    private val phoneValidationService: WhatsAppPhoneValidationService,
    private val timer: SSTimer,
    private val loginApi: LoginApi,
    private val launchWhatsAppLocalNotification: LaunchWhatsAppLocalNotification,
    private val appIntentUtils: ExternalIntents,
    private val savedStateHandle: SavedStateHandle,
    private val crashTracker: CrashReporter,
    private val phoneValidationAnalytics: PhoneValidationAnalytics,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val _validationStatusViewState = MutableLiveData<WhatsAppValidationStatusViewState>()
    val validationStatusViewState: LiveData<WhatsAppValidationStatusViewState> = _validationStatusViewState

    private val _loginViewState = MutableLiveData<WhatsAppLoginViewState>()
    val loginViewState: LiveData<WhatsAppLoginViewState> = _loginViewState

    /**
     * Effects are kept apart from the two state streams and wrapped in Event, so a launch or error
     * signal is not mixed into the persistent screen state.
     */
    private val _validationViewEffect = MutableLiveData<Event<WhatsAppValidationViewEffect>>()
    val validationViewEffect: LiveData<Event<WhatsAppValidationViewEffect>> = _validationViewEffect

    /**
     * Parsed lazily from SavedStateHandle on first access. Later reads reuse the same result, so
     * flowType and link reflect the arguments as they were at that first read.
     */
    private val currentNavigationArgs by lazy { savedStateHandle.toNavigationArgs() }

    fun dispatch(action: WhatsAppValidationStatusAction) {
        when (action) {
            // Both actions run the whole start flow, so each dispatch emits a new LaunchWhatsApp
            // effect and calls timer.start again.
            WhatsAppValidationStatusAction.NotifyViewCreated,
            WhatsAppValidationStatusAction.NotifyCtaViewSelected -> openWhatsAppLinkToStartValidationFlow()

            is WhatsAppValidationStatusAction.RequestLogin -> performLoginWith(action.code, action.phoneNumber)
        }
    }

    /**
     * The property validationStatusViewState already compiles to a JVM getter named
     * getValidationStatusViewState. Renaming this function's JVM name avoids that signature clash,
     * and the same applies to the two functions below.
     */
    @JvmName("validationStatusViewStateData")
    fun getValidationStatusViewState(): LiveData<WhatsAppValidationStatusViewState> = validationStatusViewState

    @JvmName("validationViewEffectData")
    fun getValidationViewEffect(): LiveData<Event<WhatsAppValidationViewEffect>> = _validationViewEffect

    @JvmName("loginViewStateData")
    fun getLoginViewState(): LiveData<WhatsAppLoginViewState> = loginViewState

    private fun openWhatsAppLinkToStartValidationFlow() {
        // If the arguments cannot be mapped, the exception is caught here instead of crashing. It
        // is then reported as InvalidNavigationArgs with an UnknownError effect.
        runCatching {
            currentNavigationArgs.toWhatsAppValidationInfo()
        }
            .onSuccess { info ->
                if (isWhatsAppNotInstalled()) {
                    Timber.d("Cannot resolve WhatsApp app. Link: ${currentNavigationArgs.link}")
                    trackEndVerifyPhoneFailed(ErrorType.WhatsAppNotInstalled)
                    _validationViewEffect.value =
                        Event(WhatsAppValidationViewEffect.WhatsAppNotInstalled)
                } else {
                    // The launch effect is emitted before polling starts, so the status checks run
                    // while the user is in WhatsApp.
                    _validationViewEffect.value =
                        Event(WhatsAppValidationViewEffect.LaunchWhatsApp(info.link))
                    startCheckValidationStatusFlow(info.code)
                }
            }
            .onFailure { exception ->
                crashTracker.logThrowable(exception)
                trackEndVerifyPhoneFailed((ErrorType.InvalidNavigationArgs))
                _validationViewEffect.value = Event(WhatsAppValidationViewEffect.UnknownError)
            }
    }

    private fun isWhatsAppNotInstalled(): Boolean {
        return !appIntentUtils.isAppAvailable(ExternalAppTarget.WhatsAppTarget())
    }

    /**
     * Performs a single status poll. Repeated polling comes only from the timer callback in
     * startCheckValidationStatusFlow.
     */
    internal fun checkValidationStatus(code: String) {
        viewModelScope.launch {
            // The service call runs on workDispatcher, and the result is handled back in
            // viewModelScope, where LiveData.value can be set.
            val statusResult = withContext(workDispatcher) {
                phoneValidationService.checkValidationStatusFor(code)
            }
            when (statusResult) {
                is Result.Success -> {
                    when (val result = statusResult.value) {
                        // Pending leaves the timer running, so the next tick polls again.
                        WhatsAppValidationResult.Pending ->
                            updateValidationStatus(WhatsAppValidationStatusViewState.Pending)

                        is WhatsAppValidationResult.Validated -> {
                            // The timer is stopped before any other work, so no new ticks start
                            // once a final result has arrived.
                            stopTimer()
                            // The notification result is only logged. It has no effect on the
                            // state or analytics that follow.
                            val notificationResult = launchWhatsAppLocalNotification.invoke()

                            Timber.tag("WhatsApp").d("WhatsApp notification result: {$notificationResult}")

                            trackEndVerifyPhoneSuccessfully()
                            updateValidationStatus(
                                WhatsAppValidationStatusViewState.Validated(
                                    code = result.code,
                                    phoneNumber = result.phoneNumber,
                                    flowType = currentNavigationArgs.flowType
                                )
                            )
                        }

                        is WhatsAppValidationResult.Expired -> {
                            stopTimer()
                            trackEndVerifyPhoneFailed(ErrorType.CodeExpired)
                            updateValidationStatus(WhatsAppValidationStatusViewState.Expired)
                        }
                    }
                }
                is Result.Failure -> {
                    stopTimer()
                    trackEndVerifyPhoneFailed(ErrorType.ApiCheckStatusError)
                    updateValidationStatus(WhatsAppValidationStatusViewState.Failed)
                }
            }
        }
    }

    private fun performLoginWith(code: String, phoneNumber: String) {
        viewModelScope.launch {
            val response = withContext(workDispatcher) {
                try {
                    // Any exception from the API is turned into LoginResponse(success = false).
                    // handleLoginResult therefore handles thrown errors and rejected logins
                    // through the same failure branch.
                    loginApi.whatsAppPhoneLogin(code, phoneNumber)
                } catch (exception: Exception) {
                    // Report the failure and fall back to an unsuccessful response
                    crashTracker.recordWithLogs(exception, "code=<redacted>,phoneNumber=$phoneNumber")
                    LoginResponse(success = false)
                }
            }

            handleLoginResult(response, phoneNumber)
        }
    }

    private fun handleLoginResult(response: LoginResponse, phoneNumber: String) {
        // An unsuccessful response, including the fallback above, becomes Failed and is tracked as
        // ApiLoginError.
        if (!response.success) {
            updateLoginStatus(WhatsAppLoginViewState.Failed)
            trackEndVerifyPhoneFailed(ErrorType.ApiLoginError)
            return
        }

        // getStatusModel turns the response into a LoginResultStatus that chooses one of the three
        // branches below.
        val statusModel = response.getStatusModel()
        when (statusModel) {
            LoginResultStatus.LOGIN_SUCCESS -> {

                // Mapping can throw if the response lacks the fields the login info needs. In that
                // case the login is treated as failed rather than as a success with partial data.
                runCatching {
                    response.toWhatsAppLoginInfo()
                }.onSuccess { info ->
                    updateLoginStatus(WhatsAppLoginViewState.LoginSuccess(info))
                }.onFailure { exception ->
                    crashTracker.logThrowable(exception)
                    trackEndVerifyPhoneFailed(ErrorType.ApiLoginError)
                    updateLoginStatus(WhatsAppLoginViewState.Failed)
                }
            }

            // No analytics event is sent here. The phone number from the request is passed along
            // in the state.
            LoginResultStatus.NEW_ACCOUNT -> {
                updateLoginStatus(WhatsAppLoginViewState.NewAccount(phoneNumber))
            }

            else -> {
                // Any other status fails the login without sending an analytics event, unlike the
                // success == false path.
                updateLoginStatus(WhatsAppLoginViewState.Failed)
            }
        }
    }

    private fun startCheckValidationStatusFlow(code: String) {
        // Each timer tick calls checkValidationStatus, which launches its own coroutine.
        timer.start {
            checkValidationStatus(code)
        }
    }

    private fun stopTimer() {
        timer.stop()
    }

    private fun updateValidationStatus(newStatus: WhatsAppValidationStatusViewState) {
        // Setting value rather than posting requires the main thread. Every caller here runs
        // inside viewModelScope.
        _validationStatusViewState.value = newStatus
    }

    private fun updateLoginStatus(newStatus: WhatsAppLoginViewState) {
        _loginViewState.value = newStatus
    }


    private fun trackEndVerifyPhoneFailed(type: ErrorType) {
        // Every failure is tagged with VerifyWith.WhatsApp, and the caller supplies the ErrorType
        // that tells the cases apart.
        phoneValidationAnalytics.trackEndVerifyPhoneFailed(VerifyWith.WhatsApp, type)
    }

    private fun trackEndVerifyPhoneSuccessfully() {
        phoneValidationAnalytics.trackEndVerifyPhoneSuccessfully(VerifyWith.WhatsApp)
    }
}
