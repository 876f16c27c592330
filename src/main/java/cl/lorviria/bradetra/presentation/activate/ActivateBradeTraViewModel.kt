/*
 * Handles the activation screen's Confirm by calling BradeTraTracker.handleAction with
 * TrackerAction.Stop on viewModelScope, then posting Finish to the fragment. A Failure is only
 * reported to CrashReporter, and the user sees no error.
 */
package cl.lorviria.bradetra.presentation.activate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.ui.util.LiveDataUtils
import kotlinx.coroutines.launch
import result.Result
import domain.bradetra.BradeTraTracker

class ActivateBradeTraViewModel(
    private val toggleBradeTraTracking: BradeTraTracker,
    private val crashTracker: CrashReporter,
) : ViewModel() {

    private val _viewEffect = MutableLiveData<Event<ActivateBradeTraViewEffect>>()
    val viewEffect: LiveData<Event<ActivateBradeTraViewEffect>> get() = _viewEffect

    fun dispatch(action: ActivateBradeTraAction) {
        when (action) {
            ActivateBradeTraAction.Confirm -> onActivateBradeTraSelected()
        }
    }

    private fun onActivateBradeTraSelected() {
        // Runs in viewModelScope, so it outlives configuration changes but is cancelled if the
        // view model is cleared mid-call, in which case Finish is never posted.
        viewModelScope.launch {
            when (val acknowledge = toggleBradeTraTracking.handleAction(BradeTraTracker.TrackerAction.Stop)) {
                is Result.Failure -> crashTracker.logThrowable(acknowledge.throwable)
                else -> Unit
            }
            // The screen is closed whether or not the tracking call succeeded
            LiveDataUtils.postEvent(_viewEffect, ActivateBradeTraViewEffect.Finish)
        }
    }
}
