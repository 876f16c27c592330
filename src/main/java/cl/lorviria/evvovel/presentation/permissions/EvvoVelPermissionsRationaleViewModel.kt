/*
 * Turns permission responses and reset taps into one-shot view effects, each wrapped in an Event
 * and posted to LiveData so the observer handles it once.
 */
package cl.lorviria.evvovel.presentation.permissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.Event
import app.ui.util.LiveDataUtils
import kotlinx.coroutines.launch

internal class EvvoVelPermissionsRationaleViewModel : ViewModel() {
    private val _viewEffect = MutableLiveData<Event<EvvoVelPermissionsRationaleViewEffect>>()
    internal val viewEffect: LiveData<Event<EvvoVelPermissionsRationaleViewEffect>> get() = _viewEffect

    /**
     * Handle results got from [PermissionRequester] & [PermissionResult].
     */
    private fun onRequiredPermissionsResponseReceived(
        areAllPermissionsGranted: Boolean,
        shouldShowRationale: Boolean,
    ) {
        // Order matters here: a full grant wins even when the rationale flag is set. Otherwise a
        // true rationale flag gives Unknown and a false one gives Denied, so granted=false and
        // rationale=false posts Denied.
        when {
            // Permissions are got
            areAllPermissionsGranted -> viewModelScope.launch {
                // Unlike the other branches, this one posts from a coroutine in viewModelScope
                // rather than directly.
                LiveDataUtils.postEvent(_viewEffect, EvvoVelPermissionsRationaleViewEffect.Granted)
            }
            // Unknown whatever the cause
            shouldShowRationale -> LiveDataUtils.postEvent(_viewEffect, EvvoVelPermissionsRationaleViewEffect.Unknown)
            // "Never ask again" is got
            else -> LiveDataUtils.postEvent(_viewEffect, EvvoVelPermissionsRationaleViewEffect.Denied)
        }
    }

    /**
     * Dispatch user [action] to be handled by the module side effects specialized handlers.
     */
    internal fun dispatch(action: EvvoVelEvents) {
        when (action) {
            // Posting Pending makes the fragment launch the permission request again.
            EvvoVelEvents.Reset -> LiveDataUtils.postEvent(_viewEffect, EvvoVelPermissionsRationaleViewEffect.Pending)
            is EvvoVelEvents.PermissionsResponseReceived -> onRequiredPermissionsResponseReceived(
                action.areAllPermissionsGranted,
                action.shouldShowRationale,
            )
        }
    }
}
