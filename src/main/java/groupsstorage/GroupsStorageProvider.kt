/*
 * Wires GroupsStorage with a V2 Retrofit GroupsService, the app's groups repository, and the group
 * and member DAOs from the Lorviria database.
 */
package groupsstorage

import android.content.Context
import cl.lorviria.groups.data.datasources.api.GroupsService
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.database.LorviriaDatabase
import groups.GroupsRepository2

object GroupsStorageProvider {
    /**
     * Each call builds a new GroupsStorage and a new service instance from the V2 client.
     */
    @JvmStatic
    fun provideGroupsStorage(context: Context): GroupsRepository2 =
        GroupsStorage(
            service = RetrofitClientProvider.provide(ApiVersion.V2).create(GroupsService::class.java),
            groupsRepository = RepositoryProvider.provideGroupsRepository(context),
            groupsDao = LorviriaDatabase.getInstance(context).groupsDao(),
            groupMembersDao = LorviriaDatabase.getInstance(context).groupsMembersDao(),
        )
}
