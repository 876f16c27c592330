/*
 * Turns permission-screen events into one-shot view effects posted to LiveData for the fragment.
 * The empty event always yields Granted. A permission response yields exactly one of three
 * effects, and only the all-granted case first asks the tracker to stop, inside the view model
 * scope.
 */
package cl.lorviria.bradetra.presentation.permissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.ui.util.LiveDataUtils
import domain.bradetra.BradeTraTracker
import kotlinx.coroutines.launch
import result.Result

class ActivateBradeTraPermissionsViewModel(
    private val toggleBradeTraTracking: BradeTraTracker,
    private val crashTracker: CrashReporter
) : ViewModel() {

    private val _viewEffect = MutableLiveData<Event<ActivateBradeTraPermissionsViewEffect>>()
    val viewEffect: LiveData<Event<ActivateBradeTraPermissionsViewEffect>> = _viewEffect

    private fun onRequiredPermissionsResponseReceived(
        allGranted: Boolean,
        shouldRationale: Boolean
    ) = when {
        allGranted -> {
            viewModelScope.launch {
                // A failed stop is only logged, and Initial is posted in either case once the call
                // has returned.
                val result = toggleBradeTraTracking(BradeTraTracker.TrackerAction.Stop)
                (result as? Result.Failure)?.throwable?.let(crashTracker::logThrowable)
                LiveDataUtils.postEvent(_viewEffect, ActivateBradeTraPermissionsViewEffect.Initial)
            }
        }
        // Checked only when not all permissions were granted: granted=false with rationale=true
        // gives Denied, and both false gives Loading.
        shouldRationale -> LiveDataUtils.postEvent(_viewEffect, ActivateBradeTraPermissionsViewEffect.Denied)
        else -> LiveDataUtils.postEvent(_viewEffect, ActivateBradeTraPermissionsViewEffect.Loading)
    }

    fun dispatch(action: BradeTraPermissionsEvent) {
        when (action) {
            BradeTraPermissionsEvent.Empty -> LiveDataUtils.postEvent(_viewEffect, ActivateBradeTraPermissionsViewEffect.Granted)
            is BradeTraPermissionsEvent.BradeTraPermissionsResponseReceived -> onRequiredPermissionsResponseReceived(
                allGranted = action.areAllPermissionsGranted,
                shouldRationale = action.shouldRationale
            )
        }
    }
}
