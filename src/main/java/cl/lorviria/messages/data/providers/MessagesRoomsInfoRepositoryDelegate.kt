package cl.lorviria.messages.data.providers

import android.content.Context
import cl.lorviria.messages.data.datasources.coreApi.UserRoomsService
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao

/** It is used to delegate the creation of the [MessagesRoomsInfoRepository]<br></br> */
interface MessagesRoomsInfoRepositoryDelegate {
    fun provideUserRoomsService(): UserRoomsService
    /**
     * RepositoryProvider calls this with the same context it gives the counter sync strategy.
     */
    fun provideRoomsInfoDao(context: Context): MessagesRoomInfoDao
}
