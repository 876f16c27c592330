/*
 * Drives a full-screen alert opened from a notification. The payload read from saved state at
 * construction decides between a Loaded and an Error view state, and UI actions arrive through
 * dispatch. Output flows through two LiveData streams: viewState for what to render, and
 * viewEffect for Event-wrapped one-off effects such as launching apps, navigating or closing.
 * Loading a valid payload also starts acknowledgement of the execution and a delayed notification
 * dismissal. The contact and report handlers read the Loaded state back from viewState, so they
 * act only after init has set it.
 */
package cl.lorviria.renvetra.presentation

import app.analytics.emergency.RenveTraTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload
import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload.ExecutionId
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.renvetra.domain.exceptions.RenveTraException
import cl.lorviria.renvetra.presentation.RenveTraAction.CloseSelected
import cl.lorviria.renvetra.presentation.RenveTraAction.ContactOptionSelected
import cl.lorviria.renvetra.presentation.RenveTraAction.MapSelected
import cl.lorviria.renvetra.presentation.RenveTraAction.ReportViewSelected
import cl.lorviria.renvetra.presentation.RenveTraEffect.CloseScreen
import cl.lorviria.renvetra.presentation.RenveTraEffect.DismissNotification
import cl.lorviria.renvetra.presentation.RenveTraEffect.DisplayAcknowledgeMessage
import cl.lorviria.renvetra.presentation.RenveTraEffect.LaunchMapDirections
import cl.lorviria.renvetra.presentation.RenveTraEffect.LaunchPhoneCall
import cl.lorviria.renvetra.presentation.RenveTraEffect.LaunchWhatsAppMessage
import cl.lorviria.renvetra.presentation.RenveTraEffect.NavigateToReportDetails
import cl.lorviria.renvetra.presentation.RenveTraEffect.ShowInvalidPayloadError
import cl.lorviria.renvetra.presentation.RenveTraViewState.Error
import cl.lorviria.renvetra.presentation.RenveTraViewState.Loaded
import app.crash.CrashReporter
import app.events.Event
import godmode.GodModeChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.util.LiveDataUtils
import app.fenmevex.ContactAction
import app.fenmevex.ContactAction.MapDirections
import app.fenmevex.ContactAction.PhoneCall
import app.fenmevex.ContactAction.WhatsAppMessage
import app.fenmevex.RenveTraNotificationUiModel as RenveTraUiModel
import app.fenmevex.toAnalyticsAction
import app.fenmevex.toEmergencyContactModel
import app.fenmevex.toRenveTraExecutionId
import navargs.NavArgs
import result.Result
import result.Result.Failure
import result.Result.Success
import timber.log.Timber
import renvetra.usecases.GetRenveTraExecution

class RenveTraViewModel(
  private val launchAcknowledgeRenveTraTask: GetRenveTraExecution,
  private val isGodModeEnabled: GodModeChecker,
  savedStateHandle: SavedStateHandle,
  private val crashTracker: CrashReporter,
  private val renveTraAnalytics: RenveTraTracker
) : ViewModel() {

  /**
   * Set directly in loadViewStateWith, so it already holds Loaded or Error when the constructor
   * returns.
   */
  private val _viewState = MutableLiveData<RenveTraViewState>()
  internal val viewState: LiveData<RenveTraViewState>
    get() = _viewState

  /**
   * Every producer writes here through LiveDataUtils.postEvent, including the coroutines started
   * for the acknowledge message and the dismissal.
   */
  private val _viewEffect = MutableLiveData<Event<RenveTraEffect>>()
  internal val viewEffect: LiveData<Event<RenveTraEffect>>
    get() = _viewEffect

  /**
   * The view state is set before any action can be dispatched, and tracking still runs when the
   * payload is null.
   */
  init {
    // A missing key gives null, which loadViewStateWith turns into the Error state.
    val payload = savedStateHandle.get<RenveTraNotificationPayload>(NavArgs.Key.NOTIFICATION_DATA.value)
    loadViewStateWith(payload)
    trackFullViewEvent(payload)
  }

  private fun displayAcknowledgeMessageIfRequired(acknowledgeResult: Result<Unit>) {
    // The god-mode check runs inside a coroutine in viewModelScope, which is cancelled if the
    // ViewModel is cleared first.
    viewModelScope.launch {
      val godModeState = isGodModeEnabled.isGodModeEnabled()
      // The message is skipped only when god mode is known to be off
      if (godModeState is Success && godModeState.value == false) return@launch
      // This is reached when god mode is on or when the check itself failed, so a Failure from the
      // checker still shows the message.
      LiveDataUtils.postEvent(_viewEffect, DisplayAcknowledgeMessage(acknowledgeResult))
    }
  }

  private fun launchAcknowledgeTask(executionId: ExecutionId) {
    // An id that is empty or only whitespace becomes null here, which sends control to the logging
    // branch below.
    val safeExecutionId = executionId.takeUnless { it.value.isBlank() }

    // The let block ends in a Unit call, so the elvis branch runs only for a null id and never
    // after an acknowledgement attempt.
    safeExecutionId?.let {
      // Called directly rather than in a coroutine, so it runs during init. A Failure is logged,
      // not rethrown, and still reaches the message step.
      val acknowledgeResult = launchAcknowledgeRenveTraTask.getRenveTraExecution(executionId.value.toRenveTraExecutionId())
      when (acknowledgeResult) {
        is Success -> Timber.d("Spam alert acknowledged successfully \ud83e\udd73")
        is Failure -> crashTracker.logThrowable(acknowledgeResult.throwable)
      }

      displayAcknowledgeMessageIfRequired(acknowledgeResult)

    } ?: crashTracker.logException(
      RenveTraException("Could not launch acknowledge task because executionId from push notification is invalid")
    )
  }

  private fun launchTaskToDismissNotification() {
    viewModelScope.launch {
      // With 5000 ms, the notification is dismissed five seconds after the screen loads, unless
      // viewModelScope is cancelled first.
      delay(TIME_IN_MILLIS_BEFORE_DISMISS_NOTIFICATION)
      LiveDataUtils.postEvent(_viewEffect, DismissNotification(notificationId))
    }
  }

  private fun loadViewStateWith(notificationPayload: RenveTraNotificationPayload?) {
    Timber.d("notificationPayload $notificationPayload")
    notificationPayload?.let {
      // Set synchronously, before the tasks below post any effects.
      _viewState.value = Loaded(RenveTraUiModel(notificationPayload))
      launchAcknowledgeTask(notificationPayload.executionId)
      launchTaskToDismissNotification()
    } ?: run {
      crashTracker.logException(
        exception = IllegalArgumentException("Invalid payload, cannot display spam alert screen")
      )
      _viewState.value = Error
      LiveDataUtils.postEvent(_viewEffect, ShowInvalidPayloadError)
    }
  }

  private fun onCloseSelected() {
    renveTraAnalytics.trackRenveTraFullView(RenveTraTracker.RenveTraAction.Dismiss)
    LiveDataUtils.postEvent(_viewEffect, CloseScreen)
  }

  private fun onContactOptionSelected(contactOption: ContactAction) {
    // Actions can arrive while the state is Error, so the state is checked rather than assumed.
    val state = viewState.value
    if (state is Loaded) {
      val notificationPayload = state.uiModel.notificationPayload
      val effect = when (contactOption) {
        // A null phone makes this branch null, which leads to the logging path below, and nothing
        // is posted.
        WhatsAppMessage -> notificationPayload.user.phone?.value?.let {
          // A report without shareUrl falls back to DEFAULT_SHARE_LINK, so the link passed here is
          // never null.
          LaunchWhatsAppMessage(it, notificationPayload.report.shareUrl ?: DEFAULT_SHARE_LINK)
        }
        PhoneCall -> notificationPayload.user.phone?.value?.let(::LaunchPhoneCall)
        // This branch always builds an effect, because both coordinates are read directly from the
        // report location.
        MapDirections -> {
          val latitude = notificationPayload.report.location.latitude
          val longitude = notificationPayload.report.location.longitude
          LaunchMapDirections(latitude, longitude)
        }
      }

      // Returning here skips tracking, so an option that cannot be launched records no analytics
      // event.
      if (effect == null) {
        crashTracker.logException(
          exception = IllegalStateException("Could not launch selected contact option, probably a developer error")
        )

        return
      }

      renveTraAnalytics.trackEmergencyContactAction(RenveTraTracker.RenveTraView.FullView, contactOption.toAnalyticsAction())
      LiveDataUtils.postEvent(_viewEffect, effect)
    } else {
      crashTracker.logException(IllegalStateException("Current view state is not loaded"))
    }
  }

  private fun onReportViewSelected() {
    val state = viewState.value
    if (state is Loaded) {
      renveTraAnalytics.trackRenveTraFullView(RenveTraTracker.RenveTraAction.InfoWindow)
      // The Loaded payload is converted to the navigation model, and its source is forwarded as
      // is, even when null.
      val contactModel = state.uiModel.notificationPayload.toEmergencyContactModel()
      val source = state.uiModel.notificationPayload.source
      LiveDataUtils.postEvent(_viewEffect, NavigateToReportDetails(contactModel, source))
    } else {
      crashTracker.logException(IllegalStateException("Current view state is not loaded"))
    }
  }

  private fun trackFullViewEvent(payload: RenveTraNotificationPayload?) {
    // A null payload or a null source both fall back to a fixed source name, so a source event is
    // sent on every construction.
    val payloadSource = payload?.source ?: "push_circle_alert_premium"
    renveTraAnalytics.trackSourceEvent(payloadSource)
  }

  /**
   * The when is used as an expression, so it must cover every RenveTraAction and each new action
   * needs a branch.
   */
  internal fun dispatch(action: RenveTraAction) = when (action) {
    ReportViewSelected -> onReportViewSelected()
    is ContactOptionSelected -> onContactOptionSelected(action.contactOption)
    CloseSelected -> onCloseSelected()
    // Map taps only record analytics and post no effect; the directions effect comes from
    // ContactOptionSelected.
    MapSelected -> renveTraAnalytics.trackRenveTraFullView(RenveTraTracker.RenveTraAction.Map)
  }

  companion object {
    const val DEFAULT_SHARE_LINK = "https://links.app.example/open"
    /**
     * Read by launchTaskToDismissNotification as the delay before DismissNotification is posted.
     */
    const val TIME_IN_MILLIS_BEFORE_DISMISS_NOTIFICATION = 5000L
    /**
     * The id carried by DismissNotification, taken from the SPAM_ALERT notification type.
     */
    internal val notificationId = NotificationType.SPAM_ALERT.rawValue
  }
}
