/*
 * Builds a ConnectAppViewModelFactory by hand, creating each dependency of the connect-app screen
 * and handing it over together with the saved-state owner and its default bundle.
 */
package app.brireno

import android.content.Context
import android.os.Bundle
import analytics.Analytics
import app.crash.CrashReporter
import connectapp.WorkerConnectionUseCase
import di.AppDependenciesProvider
import savedstate.SavedStateOwner
import usecase.GetAppInfoToConnect
import usecase.GetDeviceIdUseCase

object ConnectAppFactory {
    fun createViewModelFactory(
        context: Context,
        owner: SavedStateOwner,
        bundle: Bundle?,
    ): ConnectAppViewModelFactory {
        // One repository instance backs the use cases built below; the connection itself runs in
        // ConnectAppWorker.
        val brireNoRepository = AppDependenciesProvider.brireNoRepository(context)
        val appInfoUseCase = GetAppInfoToConnect(brireNoRepository)
        // Unlike the other use cases, this one is built from the context alone, not from the
        // repository.
        val connectAppUseCase = WorkerConnectionUseCase(context)
        // Passed to the factory's parameter named getSupportEmail.
        val supportEmailUseCase = GetDeviceIdUseCase(brireNoRepository)
        // The Analytics object itself is passed as the instance that ConnectAppAnalytics sends
        // events through.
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
