/*
 * Builds navigation directions that carry only the app_settings id, with no arguments.
 */
package cl.lorviria.evvovel.presentation.permissions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

class AppSettingsNavigation {
  companion object {
    fun createDirections(): NavDirections = ActionOnlyNavDirections(R.id.app_settings)
  }
}
