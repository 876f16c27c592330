/*
 * Drives the VeldeTor notification modal: dispatch routes each VeldeTorAction to a private
 * handler, and the handlers reply by posting VeldeTorEffect events to viewEffect and, while
 * deactivating, VeldeTorState values to viewState. On view creation, for a market report reached
 * through a notification, it fetches app message settings, shows the start dialog when that is
 * enabled, and then saves the flag as false. Deactivation and retry share
 * deactivateAndUpdateState. Work runs in appScope when one is given, otherwise in viewModelScope.
 */
package cl.lorviria.usersettings.presentation.veldetor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cl.lorviria.shared.data.models.reports.ReportTypes
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorAction.CloseOnFailureAction
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorAction.DeactivateSelectedAction
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorAction.KeepActivatedAction
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorAction.NavigateToReportSettingsAction
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorAction.NotifyViewCreated
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorAction.RetryDeactivateAction
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect.CloseOnFailureEffect
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect.DeactivateSuccessEffect
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect.NavigateToReportSettingsEffect
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect.ShowDeactivateConfirmationEffect
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect.ShowDeactivateErrorEffect
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect.ShowNavigationLoadingEffect
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect.ShowStartDialogEffect
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorState.DeactivateFailedState
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorState.DeactivatedState
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorState.DeactivatingState

import app.crash.CrashReporter
import app.events.Event
import app.notifications.AppMessageSettings
import app.ui.util.LiveDataUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import veldetor.ui.NotificationModalTracker

import result.Result

import timber.log.Timber

import usersettings.usecases.FetchAppMessageSettings
import usersettings.usecases.UpdateAppMessageSettings
import usersettings.usecases.UpdateReportNotifications

/**
 * appScope is optional; when it is null, getWorkScope falls back to viewModelScope, so the fetch
 * and the deactivation then end if the ViewModel is cleared.
 */
class VeldeTorViewModel(
    private val getCurrentAppMessageSettings: FetchAppMessageSettings,
    private val updateAppMessageSettings: UpdateAppMessageSettings,
    private val deactivateMarketNotificationSettings: UpdateReportNotifications,
    private val veldeTorAnalytics: NotificationModalTracker,
    private val appScope: CoroutineScope?,
    private val crashTracker: CrashReporter
) : ViewModel() {
    /**
     * Written only from deactivateAndUpdateState, using postValue so any dispatcher can set it; an
     * observer may see only the latest of quick successive posts.
     */
    private val _viewState = MutableLiveData<VeldeTorState>()
    val viewState: LiveData<VeldeTorState> get() = _viewState

    private val _viewEffect = MutableLiveData<Event<VeldeTorEffect>>()
    val viewEffect: LiveData<Event<VeldeTorEffect>> get() = _viewEffect

    /**
     * Covers every VeldeTorAction, so a new action should get a branch here.
     */
    fun dispatch(action: VeldeTorAction) {
        when (action) {
            is NotifyViewCreated -> onViewCreated(
                isNotificationNavigation = action.isNotificationNavigation,
                reportTypeId = action.reportTypeId
            )
            is DeactivateSelectedAction -> onDeactivateSelected()
            RetryDeactivateAction -> onRetryDeactivateSelected()
            NavigateToReportSettingsAction -> onNavigateToReportSettingsSelected()
            KeepActivatedAction -> onKeepActivatedSelected()
            CloseOnFailureAction -> onCloseOnFailureSelected()
        }
    }

    private fun onViewCreated(isNotificationNavigation: Boolean, reportTypeId: Int) {
        loadStartDialogIfRequired(isNotificationNavigation, reportTypeId)
    }

    /**
     * True only when both conditions hold: a navigation flag of true with a market report type id
     * gives true, while a flag of false gives false for any id.
     */
    private fun isNotificationMarketType(isNotificationNavigation: Boolean, reportTypeId: Int): Boolean {
        return isNotificationNavigation && ReportTypes.isMarketType(reportTypeId)
    }

    private fun getWorkScope(): CoroutineScope {
        return appScope ?: viewModelScope
    }

    private fun loadStartDialogIfRequired(isNotificationNavigation: Boolean, reportTypeId: Int) {
        // Only market reports reached from a notification trigger the settings fetch; every other
        // case just logs its inputs.
        if (isNotificationMarketType(isNotificationNavigation, reportTypeId)) {
            getWorkScope().launch {
                when (val appMessageSettings = getCurrentAppMessageSettings.fetchAppMessageSettings()) {
                    is Result.Success -> {
                        // A null value or a null flag fails the == true check, so the dialog stays
                        // hidden.
                        if (appMessageSettings.value?.showVeldeTorEnabledDialog == true) {
                            // The effect is posted before the flag is saved, so the dialog is
                            // shown even if saving fails afterwards.
                            LiveDataUtils.postEvent(_viewEffect, ShowStartDialogEffect)
                            saveStartDialogHasBeenDisplayed()
                        }
                        Timber.d("currentAppMessageSettings {${appMessageSettings.value}}")
                    }
                    is Result.Failure -> crashTracker.logThrowable(appMessageSettings.throwable)
                }
            }
        } else {
            Timber.d("isNotificationNavigation {$isNotificationNavigation} reportTypeId {$reportTypeId}")
        }
    }

    /**
     * Stores showVeldeTorEnabledDialog as false; a failure is reported only when it carries a
     * throwable, and the only caller ignores the returned result.
     */
    private suspend fun saveStartDialogHasBeenDisplayed(): Result<Unit> {
        val result = updateAppMessageSettings.updateAppMessageSettings(AppMessageSettings(showVeldeTorEnabledDialog = false))
        Timber.d("updateAppMessageSettings {$result}")
        if (result is Result.Failure) {
            result.throwable?.let(crashTracker::logThrowable)
        }
        return result
    }

    private fun onDeactivateSelected() {
        getWorkScope().launch {
            // The confirmation effect is posted before deactivation starts, ahead of any success
            // or error effect.
            LiveDataUtils.postEvent(_viewEffect, ShowDeactivateConfirmationEffect)
            deactivateAndUpdateState()
        }
    }

    private fun onRetryDeactivateSelected() {
        getWorkScope().launch {
            // Retry first posts CloseOnFailureEffect, then runs the same deactivation as the first
            // attempt.
            LiveDataUtils.postEvent(_viewEffect, CloseOnFailureEffect)
            deactivateAndUpdateState()
        }
    }

    private fun onNavigateToReportSettingsSelected() {
        // Uses viewModelScope rather than getWorkScope, so clearing the ViewModel during the 100
        // ms delay drops the navigation effect.
        viewModelScope.launch {
            // Emit the loading effect, wait briefly, then navigate
            LiveDataUtils.postEvent(_viewEffect, ShowNavigationLoadingEffect)
            delay(100L)
            LiveDataUtils.postEvent(_viewEffect, NavigateToReportSettingsEffect)
        }
    }

    private fun onKeepActivatedSelected() {
        // Posts the same confirmation effect as deactivation, but changes no settings and no
        // state.
        LiveDataUtils.postEvent(_viewEffect, ShowDeactivateConfirmationEffect)
    }

    private fun onCloseOnFailureSelected() {
        LiveDataUtils.postEvent(_viewEffect, CloseOnFailureEffect)
    }

    /**
     * Shared by the first attempt and the retry: posts DeactivatingState, calls the use case once,
     * then posts either DeactivatedState with DeactivateSuccessEffect or DeactivateFailedState
     * with ShowDeactivateErrorEffect.
     */
    private suspend fun deactivateAndUpdateState() {
        _viewState.postValue(DeactivatingState)

        when (val result = deactivateMarketNotificationSettings.updateNotifications()) {
            is Result.Success -> {
                Timber.d("deactivateMarketNotificationSettings {$result}")
                // Analytics records the deactivation only after it succeeds; a failure is tracked
                // only through the crash tracker.
                veldeTorAnalytics.trackDeactivateClicked()
                _viewState.postValue(DeactivatedState)
                LiveDataUtils.postEvent(_viewEffect, DeactivateSuccessEffect)
            }
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
                _viewState.postValue(DeactivateFailedState)
                LiveDataUtils.postEvent(_viewEffect, ShowDeactivateErrorEffect)
            }
        }
    }
}
