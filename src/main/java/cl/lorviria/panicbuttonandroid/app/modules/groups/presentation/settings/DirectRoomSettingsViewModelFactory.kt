/*
 * Builds the direct room settings view model from injected use cases and services. The base class
 * supplies a SavedStateHandle tied to the owner's saved state registry and seeded with
 * defaultArgs. create hands that handle to the view model along with every dependency held here.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import analytics.Analytics
import app.crash.CrashReporter
import cl.lorviria.messages.domain.usecases.BlockRoom
import cl.lorviria.messages.domain.usecases.DeleteRoomInfo
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import cl.lorviria.messages.domain.usecases.UnblockRoom
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.CombineDirectRoomSettings
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

internal class DirectRoomSettingsViewModelFactory(
    private val combineRoomSettings: CombineDirectRoomSettings,
    private val saveUserRoomSettings: SaveUserRoomSettings,
    private val deleteRoomInfo: DeleteRoomInfo,
    private val blockRoom: BlockRoom,
    private val unblockRoom: UnblockRoom,
    private val authStore: AuthenticationStoreAdapter,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
    private val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(
    owner,
    defaultArgs
) {
    /**
     * Always returns a DirectRoomSettingsViewModel, whatever modelClass is requested, and casts it
     * to T. The key is not used.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = DirectRoomSettingsViewModel(
        combineRoomSettings,
        saveUserRoomSettings,
        deleteRoomInfo,
        blockRoom,
        unblockRoom,
        authStore,
        analytics,
        crashTracker,
        handle,
        application
    ) as T

    companion object
}
