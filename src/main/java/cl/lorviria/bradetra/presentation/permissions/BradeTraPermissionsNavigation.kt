package cl.lorviria.bradetra.presentation.permissions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ids.ViewIds

class BradeTraPermissionsNavigation {
    companion object {
        /**
         * Action-only directions navigate by id and carry no arguments.
         */
        fun toAppSettingsAction(): NavDirections = ActionOnlyNavDirections(ViewIds.toAppSettings)
    }
}
