package app.allset.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.crash.CrashReporter
import app.solronia.SetBradeTraEnabledUseCase
import cl.lorviria.bradetra.presentation.allset.BradeTraAllSetViewModel

class BradeTraAllSetViewModelFactory(
    private val saveSkipAllSetScreen: SetBradeTraEnabledUseCase,
    private val crashTracker: CrashReporter
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns BradeTraAllSetViewModel, so asking for any other type
     * fails where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BradeTraAllSetViewModel(saveSkipAllSetScreen, crashTracker) as T
    }
}
