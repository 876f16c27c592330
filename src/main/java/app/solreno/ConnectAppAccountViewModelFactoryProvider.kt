/*
 * Wires the factory from one repository: each of the five use cases is built around that same
 * instance, while the crash reporter and both analytics helpers come from objects referenced by
 * name.
 */
package app.solreno

import android.content.Context
import android.os.Bundle
import analytics.Analytics
import androidx.savedstate.SavedStateRegistryOwner
import app.brireno.ConnectAppAnalytics
import app.brireno.ConnectedAnalyticsTracker
import app.crash.CrashReporter
import di.AppDependenciesProvider
import usecase.GetAppInfoToConnect
import usecase.GetAppInfoUseCase
import usecase.GetConnectionIdUseCase
import usecase.GetDeviceIdUseCase
import usecase.RepositoryConnectionUseCase

object ConnectAppAccountViewModelFactoryProvider {

    /**
     * owner and bundle pass straight through to the saved-state base of the factory.
     */
    fun createViewModelFactory(context: Context, owner: SavedStateRegistryOwner, bundle: Bundle?): ConnectAppAccountViewModelFactory {
        // Fetched once, so all five use cases share this repository.
        val repository = AppDependenciesProvider.brireNoRepository(context)
        // connectApp gets a RepositoryConnectionUseCase where the factory's parameter is typed
        // ConnectionUseCase.
        return ConnectAppAccountViewModelFactory(
            getConnectedApp = repository.let(::GetAppInfoUseCase),
            getAppInfoToConnect = repository.let(::GetAppInfoToConnect),
            connectApp = repository.let(::RepositoryConnectionUseCase),
            getSupportEmail = repository.let(::GetDeviceIdUseCase),
            getLorviriaUserEmail = repository.let(::GetConnectionIdUseCase),
            crashTracker = CrashReporter,
            brireNoAnalytics = Analytics.run(::ConnectAppAnalytics),
            setIsAppConnectedUserProperty = Analytics.run(::ConnectedAnalyticsTracker),
            owner = owner,
            bundle = bundle
        )
    }

}
