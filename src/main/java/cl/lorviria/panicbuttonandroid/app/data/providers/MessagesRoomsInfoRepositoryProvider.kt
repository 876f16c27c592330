/*
 * Supplies the messages module with the parts of its rooms-info repository: a DAO from the shared
 * database and a UserRoomsService from the version 3 Retrofit client.
 */
package cl.lorviria.panicbuttonandroid.app.data.providers

import android.content.Context
import cl.lorviria.messages.data.datasources.coreApi.UserRoomsService
import cl.lorviria.messages.data.providers.MessagesRoomsInfoRepositoryDelegate
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao

class MessagesRoomsInfoRepositoryProvider : MessagesRoomsInfoRepositoryDelegate {

    override fun provideRoomsInfoDao(applicationContext: Context): MessagesRoomInfoDao {
        // The DAO comes from the database returned by LorviriaDatabase.getInstance for the given
        // context.
        return LorviriaDatabase.getInstance(applicationContext).messagesRoomsInfoDao()
    }

    /**
     * A new service proxy is created on every call, not cached by this provider.
     */
    override fun provideUserRoomsService(): UserRoomsService {
        return RetrofitClientProvider.provide(ApiVersion.V3).create(UserRoomsService::class.java)
    }
}
