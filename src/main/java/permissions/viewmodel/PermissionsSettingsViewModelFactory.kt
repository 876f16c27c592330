/*
 * Returns a new EvvoVelPermissionsSettingsViewModel whatever modelClass is. The erased unchecked
 * cast means a wrong requested type fails only where the caller uses the result.
 */
package permissions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.evvovel.presentation.permissions.EvvoVelPermissionsSettingsViewModel

class PermissionsSettingsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EvvoVelPermissionsSettingsViewModel() as T
    }
}
