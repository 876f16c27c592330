/*
 * Maps fragment actions to one-shot view effects on viewEffect. ContinueClick asks to open the
 * subscription screen. When that screen returns, missing permissions lead to the permissions
 * screen. Granted permissions start a coroutine that checks premium state, sends Stop to the
 * tracker, and then picks All Set or finishing. Any failed lookup is logged to the crash reporter
 * and treated as false, which ends the flow.
 */
package cl.lorviria.bradetra.presentation.unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.launch
import result.Result
import app.subscriptions2.GetSubscriptionPremiumState
import timber.log.Timber
import domain.bradetra.BradeTraTracker
import app.solronia.GetBradeTraEnabledUseCase
import app.ui.util.LiveDataUtils

/**
 * ViewModel that represents "Unlock BradeTra" screen.
 */
internal class UnlockBradeTraViewModel(
  private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
  private val shouldSkipBradeTraAllSetScreen: GetBradeTraEnabledUseCase,
  private val toggleBradeTraTracking: BradeTraTracker,
  private val crashTracker: CrashReporter,
) : ViewModel() {

  /**
   * Each value is wrapped in an Event and posted, so it can be set from background threads.
   */
  private val _viewEffect = MutableLiveData<Event<UnlockBradeTraViewEffect>>()
  val viewEffect: LiveData<Event<UnlockBradeTraViewEffect>>
    get() = _viewEffect

  fun dispatch(action: UnlockBradeTraAction) {
    when (action) {
      UnlockBradeTraAction.ContinueClick -> {
        _viewEffect.postValue(Event(UnlockBradeTraViewEffect.OpenSubscription))
      }
      is UnlockBradeTraAction.NotifySubscriptionFlowCompleted -> {
        if (action.areBradeTraPermissionsGranted) {
          onRequiredPermissionsGranted()
        } else {
          onRequiredPermissionsNotGranted()
        }
      }
    }
  }

  private suspend fun isSubscriptionPremiumActive(): Boolean {
    // A failure is logged and read as not premium, so the flow finishes rather than stalls.
    return when (val result = getSubscriptionPremiumState()) {
      is Result.Success -> result.value.isActive()
      is Result.Failure -> false.apply {
        crashTracker.logThrowable(throwable = result.throwable)
      }
    }
  }

  private suspend fun shouldShowAllSetScreen(): Boolean {
    // The result is inverted. For example, Success(true) gives false, so the flow finishes without
    // All Set. A failure also gives false.
    return when (val result = shouldSkipBradeTraAllSetScreen.getBradeTraEnabled()) {
      is Result.Success -> !result.value
      is Result.Failure -> false.apply {
        crashTracker.logThrowable(throwable = result.throwable)
      }
    }
  }

  private fun onRequiredPermissionsGranted() {
    // Runs in viewModelScope, so the checks are cancelled if the view model is cleared first.
    viewModelScope.launch {
      val isSubscriptionActive = isSubscriptionPremiumActive()
      // Without an active premium state, the tracker is never touched.
      if (isSubscriptionActive.not()) {
        LiveDataUtils.postEvent(_viewEffect, UnlockBradeTraViewEffect.FinishFlow)
        return@launch
      }

      // Only a successful Stop goes on to the All Set decision.
      when (val result = toggleBradeTraTracking.handleAction(BradeTraTracker.TrackerAction.Stop)) {
        is Result.Success -> {
          Timber.d("BradeTra activated successfully")

          if (shouldShowAllSetScreen()) {
            LiveDataUtils.postEvent(_viewEffect, UnlockBradeTraViewEffect.NavigateToAllSet)
          } else {
            LiveDataUtils.postEvent(_viewEffect, UnlockBradeTraViewEffect.FinishFlow)
          }
        }

        is Result.Failure -> {
          crashTracker.logThrowable(result.throwable)
          // A failure ends the flow instead of showing an error screen.
          LiveDataUtils.postEvent(_viewEffect, UnlockBradeTraViewEffect.FinishFlow)
        }
      }
    }
  }

  private fun onRequiredPermissionsNotGranted() {
    // Posted at once, with no coroutine or lookup.
    LiveDataUtils.postEvent(_viewEffect, UnlockBradeTraViewEffect.NavigateToPermissions)
  }
}
