/*
 * ViewModelProvider factory that builds ActivateBradeTraPermissionsViewModel from the tracker and
 * crash reporter passed to its constructor.
 */
package bradetra.viewmodel.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.bradetra.presentation.permissions.ActivateBradeTraPermissionsViewModel
import app.crash.CrashReporter
import domain.bradetra.BradeTraTracker

class ActivateBradeTraPermissionsViewModelFactory(
    private val toggleBradeTraTracking: BradeTraTracker,
    private val crashTracker: CrashReporter,
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked because T is erased at runtime; modelClass is never consulted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ActivateBradeTraPermissionsViewModel(
            toggleBradeTraTracking,
            crashTracker,
        ) as T
    }
}
