package bradetra.viewmodel.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.bradetra.presentation.permissions.BradeTraPermissionsDeniedViewModel

class BradeTraPermissionsDeniedViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. This always yields BradeTraPermissionsDeniedViewModel, cast
     * unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BradeTraPermissionsDeniedViewModel() as T
    }

}
