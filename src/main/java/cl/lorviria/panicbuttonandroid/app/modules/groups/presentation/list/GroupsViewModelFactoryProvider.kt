/*
 * Builds the factory that creates GroupsViewModel, wiring its use cases to repositories from
 * RepositoryProvider and a single auth store. The navigation host in the arguments is read once,
 * when provide is called, and fixed as the analytics source for every view model the factory
 * creates.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.SubscribeToFetchGroups
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.actions.GetCurrentUserId
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics.ViewedGroupsSource

internal object GroupsViewModelFactoryProvider {

    /**
     * The navigation host in the arguments tells where the list is shown: the home tab (HOME) or
     * the groups screen opened from the menu (GROUPS, tracked as MENU).
     */
    fun provide(
        context: Context,
        viewOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): ViewModelProvider.Factory {
        // One auth store is shared by GetCurrentUserId and GetSessionUser.
        val authStore = AuthenticationStoreAdapterImpl()
        // Fetched once per provide call and shared by both group use cases.
        val groupsRepository = RepositoryProvider.provideGroupsRepository(context)
        // Missing arguments, a missing key or a value of another type all give null, which counts
        // as HOME below.
        val host = defaultArgs?.getSerializable(GroupsNavigationHost.EXTRA_KEY) as? GroupsNavigationHost
        // GROUPS maps to MENU; HOME or null maps to HOME.
        val source = if (host == GroupsNavigationHost.GROUPS) ViewedGroupsSource.MENU else ViewedGroupsSource.HOME
        // create ignores modelClass and always builds GroupsViewModel, so it must only be asked
        // for that class; the unchecked cast hides any other request until the result is used.
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GroupsViewModel(
                    SubscribeToFetchGroups(groupsRepository),
                    GetUserRole(groupsRepository),
                    GetCurrentUserId(context, authStore),
                    GetSessionUser(RepositoryProvider.provideUsersRepository(), authStore),
                    GetMessagesCounters(RepositoryProvider.provideUserRoomsInfoRepository(context)),
                    Analytics,
                    source,
                ) as T
        }
    }
}
