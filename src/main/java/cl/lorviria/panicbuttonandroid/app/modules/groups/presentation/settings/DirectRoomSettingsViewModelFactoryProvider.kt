/*
 * Puts together the whole dependency graph for the direct room settings screen and returns it as a
 * ViewModelProvider factory. The repositories come from RepositoryProvider. Each use case wraps
 * one of them, and the rooms repository is shared by the room lookup, block and unblock steps. The
 * factory also gets the analytics and crash reporter objects, a new auth store adapter, and the
 * application context. Callers pass the activity as both context and owner.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import analytics.Analytics
import app.crash.CrashReporter
import cl.lorviria.messages.domain.usecases.BlockRoom
import cl.lorviria.messages.domain.usecases.DeleteRoomInfo
import cl.lorviria.messages.domain.usecases.GetRoom
import cl.lorviria.messages.domain.usecases.GetUserRoomSettings
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import cl.lorviria.messages.domain.usecases.UnblockRoom
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.CombineDirectRoomSettings

internal object DirectRoomSettingsViewModelFactoryProvider {

    fun provide(
        context: Context,
        viewOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
    ): ViewModelProvider.Factory {

        val roomsRepository = RepositoryProvider.provideRoomsRepository(context)
        val userRoomSettingsRepository = RepositoryProvider.provideUserRoomSettingsRepository()
        val userRoomsInfoRepository = RepositoryProvider.provideUserRoomsInfoRepository(context)
        // Combines the user's room settings with the room itself, so the screen can get both
        // through a single dependency.
        val combineRoomSettings = CombineDirectRoomSettings(
            GetUserRoomSettings(userRoomSettingsRepository),
            GetRoom(roomsRepository)
        )
        val saveRoomSettings = SaveUserRoomSettings(userRoomSettingsRepository)
        val deleteRoomInfo = DeleteRoomInfo(userRoomsInfoRepository)
        val blockRoom = BlockRoom(roomsRepository)
        val unblockRoom = UnblockRoom(roomsRepository)
        // The application context is cast to Application, which holds for contexts that an Android
        // app provides.
        return DirectRoomSettingsViewModelFactory(
            combineRoomSettings,
            saveRoomSettings,
            deleteRoomInfo,
            blockRoom,
            unblockRoom,
            AuthenticationStoreAdapterImpl(),
            Analytics,
            CrashReporter,
            context.applicationContext as Application,
            viewOwner,
            defaultArgs,
        )
    }
}
