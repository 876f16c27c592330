/*
 * Builds a new settings object from the context on each call and wraps it in the view model
 * factory.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import settings.map.MapSettings

object MapSettingsViewModelFactoryProvider {

    fun provide(context: Context): ViewModelProvider.Factory {
        val mapsPreferences = MapSettings(context)
        return MapSettingsViewModelFactory(mapsPreferences)
    }
}
