/*
 * Supplies UnlockBradeTraViewModel instances to the Android ViewModelProvider and passes the same
 * four injected dependencies to every instance it creates.
 */
package unlock.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.crash.CrashReporter
import app.solronia.GetBradeTraEnabledUseCase
import cl.lorviria.bradetra.presentation.unlock.UnlockBradeTraViewModel
import app.subscriptions2.GetSubscriptionPremiumState
import domain.bradetra.BradeTraTracker

/**
 * modelClass is never consulted: every request builds an UnlockBradeTraViewModel from the four
 * injected dependencies and casts it to T.
 */
class UnlockBradeTraViewModelFactory(
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val shouldSkipBradeTraAllSetScreen: GetBradeTraEnabledUseCase,
    private val toggleBradeTraTracking: BradeTraTracker,
    private val crashTracker: CrashReporter,
    ) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because T is erased, so a request for another ViewModel type is not
     * caught here and fails with ClassCastException only where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UnlockBradeTraViewModel(
            getSubscriptionPremiumState,
            shouldSkipBradeTraAllSetScreen,
            toggleBradeTraTracking,
            crashTracker
        ) as T
    }
}
