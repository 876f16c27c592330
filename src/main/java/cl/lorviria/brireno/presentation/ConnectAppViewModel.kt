/*
 * Drives a connect-app screen by reading external-link args from the SavedStateHandle, fetching
 * the app's info and then trying to connect it. Each outcome goes to the view as a state in
 * connectAppViewState and an Event-wrapped effect in connectAppViewEffect. The lazily built
 * currentAppToConnect is computed once and shared by loading, connecting and analytics. Each
 * failure is sent to the crash reporter, sets an error state and emits CloseScreen or
 * NavigateToFailure. The view calls dispatch to report steps, cancel or retry.
 */
package cl.lorviria.brireno.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.brireno.domain.exceptions.ConnectedAppException
import cl.lorviria.navigation.brireno.BrireNoNavigation
import app.brireno.ConnectAppAnalytics
import app.brireno.ConnectAppNavigationMapper
import app.brireno.ConnectStep
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.launch
import brireno.model.AppInfoToConnect
import model.ConnectedAppCode
import brireno.model.ConnectedAppMapper
import brireno.model.ConnectionUpdate
import result.Result
import timber.log.Timber
import usecase.ConnectionUseCase
import usecase.GetAppInfoToConnect
import usecase.GetDeviceIdUseCase

internal class ConnectAppViewModel(
    private val getAppInfoToConnect: GetAppInfoToConnect,
    private val connectApp: ConnectionUseCase,
    private val getSupportEmail: GetDeviceIdUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val crashTracker: CrashReporter,
    private val analytics: ConnectAppAnalytics,
    private val fallbackAppCode: String = ConnectedAppCode.SMARTLAB.code,
) : ViewModel() {

    //region Properties

    private val _connectAppViewState = MutableLiveData<ConnectAppViewState>()
    /**
     * Effects are wrapped in Event and kept apart from the view state.
     */
    private val _connectAppViewEffect = MutableLiveData<Event<ConnectAppViewEffect>>()

    /**
     * by lazy caches the first result, including null, so a failed parse is not retried when
     * Connect reloads.
     */
    private val currentAppToConnect: ConnectionUpdate? by lazy {
        buildAppToConnectFromSavedState()
    }

    //endregion

    //region Getters

    val connectAppViewEffect: LiveData<Event<ConnectAppViewEffect>>
        get() = _connectAppViewEffect

    val connectAppViewState: LiveData<ConnectAppViewState>
        get() = _connectAppViewState

    //endregion

    //region Constructor

    init {
        // Loading starts as soon as the view model is built, with no action needed from the view.
        loadViewState()
    }

    //endregion

    //region Functions

    private fun buildAppToConnectFromSavedState(): ConnectionUpdate? = runCatching {
        // Any exception while reading or mapping the args yields null, which loadInitialViewState
        // reports as "Invalid args model".
        savedStateHandle
            .get<BrireNoNavigation.ConnectAppByExternalLinkArgs>("brireno.connect_app.external_link_args")
            ?.run {
                // fallbackAppCode is handed to the mapper; by default it is the SMARTLAB code.
                with(ConnectAppNavigationMapper) { toConnectAppArgs(fallbackAppCode) }
            }
    }.getOrNull()

    private suspend fun loadInitialViewState(): AppInfoToConnect? {
        val appCode = currentAppToConnect?.appCode
        // A null here covers both missing args and args with no app code.
        if (appCode == null) {
            val exception = ConnectedAppException("Invalid args model")
            crashTracker.logException(exception)
            _connectAppViewState.value = ConnectAppViewState.UnknownError(exception)
            _connectAppViewEffect.value = Event(ConnectAppViewEffect.CloseScreen)
            return null
        }
        // Success publishes Loaded and returns the info so loadViewState goes on to connect.
        // Failure publishes UnknownError, emits CloseScreen and returns null, which stops the
        // flow.
        return when (val result = getAppInfoToConnect(appCode)) {
            is Result.Success -> {
                _connectAppViewState.value = ConnectAppViewState.Loaded(result.value)
                result.value
            }
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
                _connectAppViewState.value =
                    ConnectAppViewState.UnknownError(result.throwable)
                _connectAppViewEffect.value = Event(ConnectAppViewEffect.CloseScreen)
                null
            }
        }
    }

    private fun loadViewState() {
        // viewModelScope runs on the main dispatcher, so setting LiveData.value inside it is
        // allowed, and the job is cancelled when the view model is cleared.
        viewModelScope.launch {
            val appInfo = loadInitialViewState()
            // A connection is attempted only after the app info has loaded.
            if (appInfo != null) {
                tryToConnectApp(appInfo)
            }
        }
    }

    private fun onStepLoaded(step: ConnectStep) {
        // The raw code goes through ConnectedAppCode.fromCode; if the chain yields null, only a
        // warning is logged and nothing is tracked.
        val appCode = currentAppToConnect?.appCode
            ?.let { ConnectedAppCode.fromCode(it) }
            ?.code
        if (appCode != null) {
            analytics.trackConnecting(appCode, step)
        } else {
            Timber.w("Invalid app code")
        }
    }

    private suspend fun tryToConnectApp(appInfo: AppInfoToConnect) {
        // Copying to a local val lets the null check smart-cast for both result branches.
        val appToConnect = currentAppToConnect
        if (appToConnect == null) {
            val exception = ConnectedAppException("Invalid args model")
            crashTracker.logException(exception)
            _connectAppViewState.value =
                ConnectAppViewState.UnknownError(exception)
            _connectAppViewEffect.value = Event(ConnectAppViewEffect.CloseScreen)
            return
        }
        when (val result = connectApp.invoke(appToConnect)) {
            is Result.Success -> {
                // On success the loaded info is combined with the args' app code and user email to
                // build the Connected state, followed by NavigateToNext.
                val connectedApp = with(ConnectedAppMapper) {
                    appInfo.toConnectedApp(
                        appToConnect.appCode,
                        appToConnect.userEmail
                    )
                }
                _connectAppViewState.value = ConnectAppViewState.Connected(connectedApp)
                _connectAppViewEffect.value = Event(ConnectAppViewEffect.NavigateToNext)
            }
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
                // The error state carries the value from getSupportEmail, the user's email and the
                // cause, and NavigateToFailure carries the same throwable.
                _connectAppViewState.value = ConnectAppViewState.ErrorConnecting(
                    getSupportEmail.invoke(),
                    appToConnect.userEmail,
                    result.throwable
                )
                _connectAppViewEffect.value =
                    Event(ConnectAppViewEffect.NavigateToFailure(result.throwable))
            }
        }
    }

    /**
     * dispatch is the only public entry for view actions.
     */
    fun dispatch(action: ConnectAppAction) {
        when (action) {
            is ConnectAppAction.NotifyStepLoaded -> onStepLoaded(action.step)
            // Cancel emits NoOp and leaves the state unchanged.
            ConnectAppAction.Cancel -> _connectAppViewEffect.value = Event(ConnectAppViewEffect.NoOp)
            ConnectAppAction.Connect -> {
                // Connect emits Ignored first, then reruns the full load, fetching the info again
                // and retrying the connection with the cached args.
                _connectAppViewEffect.value = Event(ConnectAppViewEffect.Ignored)
                loadViewState()
            }
        }
    }

    //endregion

}
