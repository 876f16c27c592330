/*
 * Turns user actions into view effects. A settings click posts a navigate-to-settings effect,
 * wrapped in an Event, on the LiveData the fragment observes.
 */
package cl.lorviria.evvovel.presentation.permissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.Event
import app.ui.util.LiveDataUtils

class EvvoVelPermissionsSettingsViewModel : ViewModel() {
  private val _viewEffect = MutableLiveData<Event<PermissionsViewEffect>>()
  /**
   * Exposed read-only so that only dispatch can post effects.
   */
  internal val viewEffect: LiveData<Event<PermissionsViewEffect>>
    get() = _viewEffect

  internal fun dispatch(action: PermissionsAction) {
    when (action) {
      PermissionsAction.OpenSettingsClicked ->
        LiveDataUtils.postEvent(_viewEffect, PermissionsViewEffect.NavigateToSettings)
    }
  }
}
