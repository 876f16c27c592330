/*
 * Supplies ConnectAppViewModel instances whose SavedStateHandle is managed by
 * AbstractSavedStateViewModelFactory for the given owner and default bundle. The use cases, crash
 * reporter and analytics are given to the factory once and shared by every view model it creates.
 */
package app.brireno

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.crash.CrashReporter
import cl.lorviria.brireno.presentation.ConnectAppViewModel
import savedstate.SavedStateOwner
import usecase.ConnectionUseCase
import usecase.GetAppInfoToConnect
import usecase.GetDeviceIdUseCase

class ConnectAppViewModelFactory(
    private val getAppInfoToConnect: GetAppInfoToConnect,
    private val connectApp: ConnectionUseCase,
    private val getSupportEmail: GetDeviceIdUseCase,
    private val crashTracker: CrashReporter,
    private val analytics: ConnectAppAnalytics,
    owner: SavedStateOwner,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // Every request yields a ConnectAppViewModel, whatever the key or modelClass. The result
        // is cast to T without a check, so the caller must ask for that class.
        return ConnectAppViewModel(
            getAppInfoToConnect,
            connectApp,
            getSupportEmail,
            handle,
            crashTracker,
            analytics,
        ) as T
    }
}
