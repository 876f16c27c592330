/*
 * Turns screen actions into view effects: dispatch maps OpenSettingsClicked to an Event-wrapped
 * OpenAppSettings pushed into a private MutableLiveData. The fragment reads it through the
 * read-only viewEffect, and no other state is kept.
 */
package cl.lorviria.bradetra.presentation.permissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.Event

class BradeTraPermissionsDeniedViewModel : ViewModel() {

    private val _viewEffect: MutableLiveData<Event<BradeTraPermissionsDeniedViewEffect>> =
        MutableLiveData()
    val viewEffect: LiveData<Event<BradeTraPermissionsDeniedViewEffect>> get() = _viewEffect

    fun dispatch(action: BradeTraPermissionsAction) {
        when (action) {
            is BradeTraPermissionsAction.OpenSettingsClicked -> {
                // Assigning value directly must happen on the main thread, where click handlers
                // run.
                _viewEffect.value = Event(BradeTraPermissionsDeniedViewEffect.OpenAppSettings)
            }
        }
    }
}
