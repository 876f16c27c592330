/*
 * Turns all-set screen actions into effects or saves. Continue posts a Default effect at once. A
 * checkbox change passes its checked value to setBradeTraEnabled on viewModelScope. Save results
 * only reach logging: a Timber debug line on success, or CrashReporter on failure.
 */
package cl.lorviria.bradetra.presentation.allset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber
import app.solronia.SetBradeTraEnabledUseCase

class BradeTraAllSetViewModel(
    private val saveSkipAllSetScreen: SetBradeTraEnabledUseCase,
    private val crashTracker: CrashReporter,
) : ViewModel() {

    private val _viewEffect = MutableLiveData<Event<BradeTraAllSetViewEffect>>()
    val viewEffect: MutableLiveData<Event<BradeTraAllSetViewEffect>> get() = _viewEffect

    fun dispatch(action: BradeTraAllSetAction) {
        // postValue hands the value to the main thread, so the observer gets it asynchronously,
        // and two posts before delivery leave only the last.
        when (action) {
            is BradeTraAllSetAction.Continue -> _viewEffect.postValue(Event(BradeTraAllSetViewEffect.Default))
            is BradeTraAllSetAction.DontShowAgainSelected -> onDontShowAgainSelected(action.checked)
        }
    }

    private fun onDontShowAgainSelected(checked: Boolean) {
        viewModelScope.launch {
            when (val result = saveSkipAllSetScreen.setBradeTraEnabled(checked)) {
                is Result.Failure -> crashTracker.logThrowable(result.throwable)
                is Result.Success -> Timber.d("Save skip all set screen success")
            }
        }
    }
}
