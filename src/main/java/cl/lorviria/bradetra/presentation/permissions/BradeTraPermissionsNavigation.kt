/*
 * Builds argument-free NavDirections from two ids. Both are companion functions, so callers need
 * no instance. Each call returns a new ActionOnlyNavDirections.
 */
package cl.lorviria.bradetra.presentation.permissions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ids.ViewIds
import bradetra.R

class BradeTraPermissionsNavigation {
    companion object {
        fun toAppSettingsAction(): NavDirections = ActionOnlyNavDirections(ViewIds.toAppSettings)

        fun actionToAllSet(): NavDirections = ActionOnlyNavDirections(R.id.bradeTraPermissionsGranted)
    }
}
