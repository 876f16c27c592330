package app.brireno

import android.content.Context
import android.os.Bundle
import analytics.Analytics
import app.crash.CrashReporter
import di.AppDependenciesProvider
import savedstate.SavedStateOwner
import usecase.GetAppInfoToConnect
import usecase.GetDeviceIdUseCase
import usecase.RepositoryConnectionUseCase

/**
 * Builds a fresh dependency graph on every call. Only the Analytics and CrashReporter objects are
 * shared.
 */
object ConnectAppFactory {
    fun createViewModelFactory(
        context: Context,
        owner: SavedStateOwner,
        bundle: Bundle?,
    ): ConnectAppViewModelFactory {
        // One repository instance backs all three use cases built below.
        val brireNoRepository = AppDependenciesProvider.brireNoRepository(context)
        val appInfoUseCase = GetAppInfoToConnect(brireNoRepository)
        val connectAppUseCase = RepositoryConnectionUseCase(brireNoRepository)
        val supportEmailUseCase = GetDeviceIdUseCase(brireNoRepository)
        val analytics = ConnectAppAnalytics(Analytics)
        return ConnectAppViewModelFactory(
            appInfoUseCase,
            connectAppUseCase,
            supportEmailUseCase,
            CrashReporter,
            analytics,
            owner,
            bundle,
        )
    }
}
