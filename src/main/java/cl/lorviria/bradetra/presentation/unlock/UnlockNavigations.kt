/*
 * Companion factories giving action-only NavDirections, with no arguments, for the permissions and
 * All Set destinations the fragment navigates to.
 */
package cl.lorviria.bradetra.presentation.unlock

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import bradetra.R

class UnlockNavigations {

  companion object {

    fun permissionsNavigation(): NavDirections =
      ActionOnlyNavDirections(R.id.action_navigate_to_permissions)

    fun allSetNavigation(): NavDirections =
      ActionOnlyNavDirections(R.id.action_navigate_to_all_set)
  }
}
