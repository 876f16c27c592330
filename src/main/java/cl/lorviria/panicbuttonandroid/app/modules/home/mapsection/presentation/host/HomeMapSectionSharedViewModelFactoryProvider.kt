/*
 * Assembles the factory from a Context. It passes the application context as the Application, and
 * wraps the shared Analytics object in a new HomeMapSectionAnalytics.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import android.app.Application
import android.content.Context
import android.os.Bundle

import analytics.Analytics

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionAnalytics

import androidx.savedstate.SavedStateRegistryOwner

internal object HomeMapSectionSharedViewModelFactoryProvider {

    fun provide(
        context: Context,
        viewOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
    ): HomeMapSectionSharedViewModelFactory {
        // Every call returns a new factory, and the same owner and defaultArgs decide which saved
        // state the view model sees.
        return HomeMapSectionSharedViewModelFactory(
            context.applicationContext as Application,
            HomeMapSectionAnalytics(Analytics),
            viewOwner,
            defaultArgs
        )
    }
}
