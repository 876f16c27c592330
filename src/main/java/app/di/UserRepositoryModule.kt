package app.di

import analytics.Analytics
import app.analytics5.AddressCountTracker
import app.useraddresses.UserPropertiesUpdater

/**
 * Provides the [UserPropertiesUpdater] implementation backed by [Analytics].
 */
object UserRepositoryModule {
    @JvmStatic
    fun provideUserRepository(): UserPropertiesUpdater {
        // Each call returns a new tracker wrapping the Analytics object.
        return AddressCountTracker(Analytics)
    }
}
