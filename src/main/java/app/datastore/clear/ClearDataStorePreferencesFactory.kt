/*
 * Builds the preference-clearing use case from the application's coroutine scope and four
 * module-specific DataStore managers. create needs the application context to be MainApplication
 * with a non-null app scope, and throws IllegalStateException otherwise. createOrNull wraps create
 * and turns any Throwable into null, including failures from the providers.
 */
package app.datastore.clear

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.modules.feed.di.DataSourceProvider
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.di.InviteFriendsProvider
import cl.lorviria.panicbuttonandroid.app.modules.menu.di.MainMenuProvider
import app.crash.CrashReporter
import bradetra.modules.BradeTraDataModule

object ClearDataStorePreferencesFactory {

    @JvmStatic
    fun createOrNull(context: Context): ClearDataStorePreferences? {
        return try {
            create(context)
        } catch (error: Throwable) {
            null
        }
    }

    @Throws(IllegalStateException::class)
    fun create(context: Context): ClearDataStorePreferences {
        val applicationContext = context.applicationContext
        val appScope =
            (applicationContext as? MainApplication)?.appScopeContainer?.appScope
                ?: throw IllegalStateException("Could not access to app scope")

        // List order matters: ClearDataStorePreferences labels its log lines by index, so invite
        // friends must stay first and home feed second.
        return ClearDataStorePreferences(
            coroutineScope = appScope,
            dataStorePreferences = listOf(
                InviteFriendsProvider.providerInviteFriendsDataStore(context),
                DataSourceProvider.providerHomeFeedDataStore(context),
                MainMenuProvider.provideDataStore(context),
                BradeTraDataModule.createDataStoreManager(context)
            ),
            crashTracker = CrashReporter
        )
    }
}
