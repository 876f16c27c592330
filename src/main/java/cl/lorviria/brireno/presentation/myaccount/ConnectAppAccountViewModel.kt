/*
 * Drives a screen that links the signed-in user's account to an external app, identified by an app
 * code and an external user name. Every UI action enters through dispatch. LoadConfirmed checks
 * whether the app is already connected and picks the next effect. ConnectAccountSelected and
 * RetryRequested run a connection attempt, turn it into a ConnectAttemptResult and map that onto
 * the view state and an effect. All screen data sits in one LiveData state that is replaced by
 * copy on every change, while one-off effects go through a separate LiveData wrapped in Event.
 */
package cl.lorviria.brireno.presentation.myaccount

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brireno.ConnectAppAnalytics
import app.brireno.ConnectedAnalyticsTracker
import app.solreno.ErrorConnectingAccount
import app.solreno.ConnectAppAccountViewState
import app.crash.CrashReporter
import app.events.Event
import app.ui.util.LiveDataUtils
import usecase.ConnectionUseCase
import usecase.GetAppInfoToConnect
import usecase.GetAppInfoUseCase
import usecase.GetConnectionIdUseCase
import usecase.GetDeviceIdUseCase
import cl.lorviria.brireno.domain.exceptions.ConnectedAppException
import cl.lorviria.navigation.brireno.BrireNoNavigation
import kotlinx.coroutines.launch
import brireno.model.AppInfoToConnect
import brireno.model.ConnectedApp
import brireno.model.ConnectedAppMapper
import model.ConnectedAppType
import brireno.model.ConnectionUpdate
import result.Result

/**
 * fallbackAppCode is read only when saved state holds no account args under the expected key.
 */
internal class ConnectAppAccountViewModel(
    private val getConnectedApp: GetAppInfoUseCase,
    private val getAppInfoToConnect: GetAppInfoToConnect,
    private val connectApp: ConnectionUseCase,
    private val getSupportEmail: GetDeviceIdUseCase,
    private val getLorviriaUserEmail: GetConnectionIdUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val crashTracker: CrashReporter,
    private val brireNoAnalytics: ConnectAppAnalytics,
    private val setIsAppConnectedUserProperty: ConnectedAnalyticsTracker,
    fallbackAppCode: String = ConnectedAppType.SMARTLAB.code,
) : ViewModel() {

    /**
     * Starts from a default state rather than null, because every update goes through ?.copy and
     * would silently do nothing on a null state.
     */
    private val _viewState = MutableLiveData<ConnectAppAccountViewState?>(ConnectAppAccountViewState())
    private val _connectAppAccountViewEffect = MutableLiveData<Event<ConnectAppAccountViewEffect>>()

    internal val connectAppAccountViewEffect: LiveData<Event<ConnectAppAccountViewEffect>>
        get() = _connectAppAccountViewEffect

    internal val connectAppAccountViewState: LiveData<ConnectAppAccountViewState?>
        get() = _viewState

    /**
     * Read lazily from saved state and possibly null; it is used only to build the context message
     * of an Error result.
     */
    private val currentFlow by lazy {
        savedStateHandle.get<BrireNoNavigation.Flow>("brireno.connect_app.flow")
    }

    /**
     * Cached on first access, so later writes to savedStateHandle under this key are not seen.
     * With no stored args it falls back to fallbackAppCode and a null second argument.
     */
    private val navigationArgs by lazy {
        savedStateHandle.get<BrireNoNavigation.ConnectAppByAccountArgs>("brireno.connect_app.account_args")
            ?: BrireNoNavigation.ConnectAppByAccountArgs(fallbackAppCode, null)
    }

    /**
     * Fetched once, the first time an error state is built, and reused for every later failure.
     */
    private val supportEmail by lazy {
        getSupportEmail()
    }

    /**
     * Logs the failure and returns null, so callers only branch on null and never see the
     * throwable.
     */
    private suspend fun getAppInfoToConnectOrNull(appCode: String): AppInfoToConnect? =
        when (val result = getAppInfoToConnect(appCode)) {
            is Result.Success -> result.value
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
                null
            }
        }

    /**
     * May be null, in which case the ?.copy calls below leave the state unchanged.
     */
    private fun getCurrentViewStateValue() = _viewState.value

    /**
     * Same pattern: the failure is logged and null is returned.
     */
    private suspend fun getLorviriaUserEmailOrNull(): String? =
        when (val result = getLorviriaUserEmail()) {
            is Result.Success -> result.value
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
                null
            }
        }

    /**
     * Runs in viewModelScope, so the state writes below happen on the main thread. If no user
     * email is available, only an exception is logged, and no state or effect changes.
     */
    private fun onConnectAccountSelected(externalUserName: String) {
        viewModelScope.launch {
            val lorviriaUserEmail = getLorviriaUserEmailOrNull()

            if (lorviriaUserEmail == null) {
                crashTracker.logException(IllegalStateException("Invalid LORVIRIA user email"))
                return@launch
            }

            val appToConnect = ConnectionUpdate.AppToConnect(
                lorviriaUserEmail = lorviriaUserEmail,
                appCode = navigationArgs.appCode,
                externalUserName = externalUserName,
            )

            // appToConnect is stored before the confirmation effect and before the attempt, so a
            // later RetryRequested can reuse it.
            _viewState.value = getCurrentViewStateValue()?.copy(
                appToConnect = appToConnect
            )

            LiveDataUtils.postEvent(
                value = ConnectAppAccountViewEffect.ShowConfirmation,
                liveData = _connectAppAccountViewEffect
            )

            // The attempt suspends here; its result is applied only after ShowConfirmation has
            // been posted.
            updateViewStateForConnectionResult(tryToConnectApp(appToConnect, navigationArgs.appCode))
        }
    }

    /**
     * An empty string is rejected before the regex runs. The typed email replaces externalUserName
     * only when an appToConnect already exists, so typing alone never creates one.
     */
    private fun onEmailChanged(email: String) {
        _viewState.value = getCurrentViewStateValue()?.copy(
            isValidEmail = email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches(),
            appToConnect = getCurrentViewStateValue()?.appToConnect?.copy(externalUserName = email)
        )
    }

    /**
     * Has four outcomes: already connected leads to ShowLoading, not connected but with app info
     * leads to NavigateToRetry, and both missing app info and a lookup failure lead to
     * CloseScreen.
     */
    private fun onRequestAppConnectedInitialized() {
        viewModelScope.launch {
            val lorviriaUserEmail = getLorviriaUserEmailOrNull()
            val appCode = navigationArgs.appCode

            when (val result = getConnectedApp(appCode)) {
                is Result.Success -> result.value.also { connectedApp: ConnectedApp? ->
                    setIsAppConnectedUserProperty.trackConnected(appCode, connectedApp != null)
                    if (connectedApp != null) {
                        // Any pending appToConnect is cleared, so a later retry on this screen
                        // takes the error path.
                        _viewState.value = getCurrentViewStateValue()?.copy(
                            appConnected = connectedApp,
                            appInfoToConnect = null,
                            appToConnect = null,
                            lorviriaUserEmail = lorviriaUserEmail
                        )
                        LiveDataUtils.postEvent(
                            value = ConnectAppAccountViewEffect.ShowLoading,
                            liveData = _connectAppAccountViewEffect
                        )
                    } else {
                        // The lookup happens only after the app is known to be unconnected; a null
                        // result means it failed or returned nothing.
                        val appInfoToConnect = getAppInfoToConnectOrNull(appCode)
                        if (appInfoToConnect != null) {
                            _viewState.value = getCurrentViewStateValue()?.copy(
                                appConnected = null,
                                appInfoToConnect = appInfoToConnect,
                                lorviriaUserEmail = lorviriaUserEmail
                            )

                            LiveDataUtils.postEvent(
                                value = ConnectAppAccountViewEffect.NavigateToRetry,
                                liveData = _connectAppAccountViewEffect
                            )
                        } else {
                            LiveDataUtils.postEvent(
                                value = ConnectAppAccountViewEffect.CloseScreen,
                                liveData = _connectAppAccountViewEffect
                            )
                        }
                    }
                }
                is Result.Failure -> {
                    // A lookup failure logs the throwable and closes the screen without touching
                    // the view state.
                    crashTracker.logThrowable(result.throwable)
                    LiveDataUtils.postEvent(
                        value = ConnectAppAccountViewEffect.CloseScreen,
                        liveData = _connectAppAccountViewEffect
                    )
                }
            }
        }
    }

    /**
     * Reuses the appToConnect stored by an earlier connect selection. Without one, it
     * synchronously reports an Error result, which records the exception with the app code and
     * flow and closes the screen.
     */
    private fun onRetryConnectAccountSelected() {
        getCurrentViewStateValue()
            ?.appToConnect
            ?.also { appToConnect ->
                LiveDataUtils.postEvent(
                    value = ConnectAppAccountViewEffect.ShowConfirmation,
                    liveData = _connectAppAccountViewEffect
                )

                // The ShowConfirmation effect is posted before this coroutine starts, matching the
                // order in onConnectAccountSelected.
                viewModelScope.launch {
                    updateViewStateForConnectionResult(tryToConnectApp(appToConnect, navigationArgs.appCode))
                }

            } ?: updateViewStateForConnectionResult(
            ConnectedAppException("External user name is null").let {
                ConnectAttemptResult.Error(
                    it,
                    "appInfo -> code {${navigationArgs.appCode}}, flow {$currentFlow}"
                )
            }
        )
    }

    /**
     * A successful connection still yields Error when the app info cannot be loaded afterwards.
     * Success and failure analytics are sent only when externalUserName is non-null.
     */
    private suspend fun tryToConnectApp(
        appToConnect: ConnectionUpdate.AppToConnect,
        appCode: String
    ): ConnectAttemptResult {
        val connectionAttempt = connectApp(appToConnect)
        // This records whether the attempt succeeded, before the app info reload that can still
        // turn success into Error.
        setIsAppConnectedUserProperty.trackConnected(appCode, connectionAttempt is Result.Success)
        return when (connectionAttempt) {
            is Result.Success -> getAppInfoToConnectOrNull(appCode)
                ?.let {
                    // Builds the connected app from the freshly loaded info, with a null first
                    // argument and the external user name used for the attempt.
                    with(ConnectedAppMapper) {
                        it.toConnectedApp(null, appToConnect.externalUserName)
                    }
                        .apply {
                            appToConnect.externalUserName?.let { externalUserName ->
                                brireNoAnalytics.trackConnectSuccess(
                                    appCode,
                                    externalUserName
                                )
                            }
                        }
                        .let { ConnectAttemptResult.Connected(it) }
                }

                ?: ConnectAttemptResult.Error(
                    ConnectedAppException("App info to connect is null"),
                    "appInfo -> code {$appCode}, flow {$currentFlow}"
                )
            is Result.Failure -> ConnectAttemptResult.Failed(connectionAttempt.throwable).also {
                // The Failed result keeps the use case's throwable, so the UI and the crash
                // reporter get the original cause.
                appToConnect.externalUserName?.let { externalUserName ->
                    brireNoAnalytics.trackConnectFailed(
                        appCode,
                        externalUserName
                    )
                }
            }
        }
    }

    /**
     * Maps the three ConnectAttemptResult cases onto state and effects. Connected clears the error
     * and the email validity. Failed keeps the view state data and adds an error carrying the
     * support email. Error records the exception with its context message and closes the screen.
     */
    private fun updateViewStateForConnectionResult(connectionAttempt: ConnectAttemptResult) {
        when (connectionAttempt) {
            is ConnectAttemptResult.Connected -> {
                _viewState.value = getCurrentViewStateValue()?.copy(
                    appConnected = connectionAttempt.value,
                    errorConnecting = null,
                    isValidEmail = null,
                )
                // The effect is assigned directly, so this must run on the main thread. That holds
                // here because callers run in viewModelScope or on the dispatch caller's thread.
                _connectAppAccountViewEffect.value = Event(ConnectAppAccountViewEffect.NavigateToSuccess)
            }
            is ConnectAttemptResult.Failed -> {
                // Only the throwable is recorded; there is no context message as in the Error
                // branch.
                crashTracker.recordWithLogs(connectionAttempt.throwable)
                _viewState.value = getCurrentViewStateValue()?.copy(
                    errorConnecting = ErrorConnectingAccount(
                        supportEmail = supportEmail,
                        error = connectionAttempt.throwable,
                    )
                )
                LiveDataUtils.postEvent(
                    value = ConnectAppAccountViewEffect.NavigateToFailure(connectionAttempt.throwable),
                    liveData = _connectAppAccountViewEffect
                )
            }

            is ConnectAttemptResult.Error -> {
                // The message carries the app code and current flow, which a plain Failed result
                // does not have.
                crashTracker.recordWithLogs(connectionAttempt.exception, connectionAttempt.message)
                _viewState.value = getCurrentViewStateValue()?.copy(
                    errorConnecting = ErrorConnectingAccount(
                        supportEmail = supportEmail,
                        error = connectionAttempt.exception,
                    )
                )
                // Unlike Failed, no failure screen is shown; the screen is closed after the error
                // state is set.
                _connectAppAccountViewEffect.value = Event(ConnectAppAccountViewEffect.CloseScreen)
            }
        }
    }

    /**
     * Single entry point for UI actions. LoadRequested only sends the viewed analytics event, and
     * only when analyticsSource is non-null; loading itself starts with LoadConfirmed.
     */
    internal fun dispatch(action: ConnectAppAccountAction) {
        when (action) {
            ConnectAppAccountAction.LoadRequested -> navigationArgs.analyticsSource?.let { analyticsSource ->
                brireNoAnalytics.trackAccountViewed(navigationArgs.appCode, analyticsSource)
            }

            ConnectAppAccountAction.LoadConfirmed -> onRequestAppConnectedInitialized()
            is ConnectAppAccountAction.ConnectAccountSelected -> onConnectAccountSelected(action.externalUserName)
            ConnectAppAccountAction.RetryRequested -> onRetryConnectAccountSelected()
            is ConnectAppAccountAction.EmailChanged -> onEmailChanged(action.email)
        }
    }
}
