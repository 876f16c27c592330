/*
 * Returns the VeldeTorViewModel stored in the given ViewModelStoreOwner. It is created through
 * VeldeTorFactoryProvider on the first request, and later requests with the same owner get the
 * stored instance.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.usersettings.presentation.veldetor.VeldeTorViewModel
import veldetor.ui.VeldeTorFactoryProvider

internal object VeldeTorViewModelProvider {
    @JvmStatic
    fun provide(context: Context, viewOwner: ViewModelStoreOwner): VeldeTorViewModel {
        val applicationContext = context.applicationContext
        // appScope is null when the application is not a MainApplication or has no scope
        // container. That null is passed straight to the factory.
        val appScope = (applicationContext as? MainApplication)
            ?.appScopeContainer
            ?.appScope

        return ViewModelProvider(
            owner = viewOwner,
            factory = VeldeTorFactoryProvider.createFactory(
                context,
                appScope,
                false
            )
        )[VeldeTorViewModel::class.java]
    }
}
