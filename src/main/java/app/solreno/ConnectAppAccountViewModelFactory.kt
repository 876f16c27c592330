/*
 * Creates the account connection view model through a saved-state factory, handing it the injected
 * use cases, crash reporter and analytics together with the SavedStateHandle that the base factory
 * supplies for each key.
 */
package app.solreno

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.brireno.ConnectAppAnalytics
import app.brireno.ConnectedAnalyticsTracker
import app.crash.CrashReporter
import cl.lorviria.brireno.presentation.myaccount.ConnectAppAccountViewModel
import usecase.ConnectionUseCase
import usecase.GetAppInfoToConnect
import usecase.GetAppInfoUseCase
import usecase.GetConnectionIdUseCase
import usecase.GetDeviceIdUseCase

/**
 * owner and bundle only go to the base class, which uses bundle as the default values of the
 * handle.
 */
class ConnectAppAccountViewModelFactory(
    private val getConnectedApp: GetAppInfoUseCase,
    private val getAppInfoToConnect: GetAppInfoToConnect,
    private val connectApp: ConnectionUseCase,
    private val getSupportEmail: GetDeviceIdUseCase,
    private val getLorviriaUserEmail: GetConnectionIdUseCase,
    private val crashTracker: CrashReporter,
    private val brireNoAnalytics: ConnectAppAnalytics,
    private val setIsAppConnectedUserProperty: ConnectedAnalyticsTracker,
    owner: SavedStateRegistryOwner,
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * modelClass is not checked, so every request yields a ConnectAppAccountViewModel; the handle
     * is passed sixth, between the use cases and the crash tracker.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = ConnectAppAccountViewModel(
        getConnectedApp,
        getAppInfoToConnect,
        connectApp,
        getSupportEmail,
        getLorviriaUserEmail,
        handle,
        crashTracker,
        brireNoAnalytics,
        setIsAppConnectedUserProperty
    ) as T

}
