package app.activate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cl.lorviria.bradetra.presentation.activate.ActivateBradeTraViewModel
import app.crash.CrashReporter
import domain.bradetra.BradeTraTracker

class ActivateBradeTraViewModelFactory(
    private val toggleBradeTraTracking: BradeTraTracker,
    private val crashTracker: CrashReporter,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked: this always builds ActivateBradeTraViewModel, so request only
     * that class here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T
            = ActivateBradeTraViewModel(toggleBradeTraTracking, crashTracker) as T
}
