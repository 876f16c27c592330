/*
 * Assembles the module's repositories by wiring data sources over the default Firebase Firestore
 * instance, in-memory user caches, local DAOs and API services supplied by the caller. Each
 * provide call builds its own fresh data sources, so no InMemoryDtoUsers cache is shared between
 * repositories or between calls. The messages repository switches to a fake source by backend
 * name, and the rooms-info repository takes its service and DAO either directly or from a
 * delegate.
 */
package cl.lorviria.messages.data.providers

import android.content.Context
import cl.lorviria.messages.data.datasources.RoomMessagesDataSource
import cl.lorviria.messages.data.datasources.coreApi.ApiMessagesRoomsInfoDataSource
import cl.lorviria.messages.data.datasources.coreApi.UserRoomsService
import cl.lorviria.messages.data.datasources.coreApi.rooms.ApiDirectRoomsDataSource
import cl.lorviria.messages.data.datasources.coreApi.rooms.DirectUserRoomsService
import cl.lorviria.messages.data.datasources.database.DbMessagesRoomsInfoDataSource
import cl.lorviria.messages.data.datasources.fake.FakeMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.FirestorePageConfig
import cl.lorviria.messages.data.datasources.firestore.FirestoreRoomMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.roomSettings.FirestoreRoomSettingsDataSource
import cl.lorviria.messages.data.datasources.firestore.rooms.FirestoreRoomsDatasource
import cl.lorviria.messages.data.datasources.firestore.rooms.FirestoreRoomsQueryManager
import cl.lorviria.messages.data.datasources.firestore.users.FirestoreUsersDataSource
import cl.lorviria.messages.data.repositories.InMemoryDtoUsers
import cl.lorviria.messages.data.repositories.MessagesRepositoryImpl
import cl.lorviria.messages.data.repositories.MessagesRoomsInfoRepositoryImpl
import cl.lorviria.messages.data.repositories.RoomsRepositoryImpl
import cl.lorviria.messages.data.repositories.UserRoomSettingsRepositoryImpl
import cl.lorviria.messages.domain.repositories.MessagesRepository
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsRepository
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import cl.lorviria.messages.domain.repositories.userRoomsInfo.SyncCountersStrategy
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import app.crash.CrashReporter

/** It is used to create the repositories<br></br> */
internal object RepositoryProvider {
    /**
     * Chooses the message source: "fake" gives the fake source, and any other value, such as
     * "PROD", gives Firestore messages paged by pageSize combined with a Firestore users source.
     */
    private fun provideMessagesDataSource(backendEnv : String, pageSize : Int, context: Context?): RoomMessagesDataSource {
        // Only backendEnv is lowercased before comparing, so "Fake" and "FAKE" also select the
        // fake source.
        return if (backendEnv.lowercase() == "fake") {
            // requireNotNull throws IllegalArgumentException when the fake backend is chosen
            // without a context, so the default null context works only for non-fake environments.
            FakeMessagesDataSource(context = requireNotNull(context))
        } else {
            // Datasources
            val messagesDataSource = FirestoreMessagesDataSource(
                firestore = Firebase.firestore, pageConfig = FirestorePageConfig(size = pageSize)
            )

            // A new InMemoryDtoUsers per call means users cached here are not seen by other
            // repositories.
            val usersDataSource = FirestoreUsersDataSource(
                firestore = Firebase.firestore,
                usersCache = InMemoryDtoUsers()
            )

            // Concrete implementation of the datasource
            FirestoreRoomMessagesDataSource(
                messagesDataSource = messagesDataSource, usersDataSource = usersDataSource
            )
        }
    }

    /** Provides a [MessagesRepository]; a "fake" backendEnv makes it use mocked data. */
    fun provideMessagesRepository(backendEnv : String = "PROD", pageSize : Int = 10, context: Context? = null): MessagesRepository {
        // With the defaults ("PROD", 10, null) this yields a Firestore-backed source whose page
        // config has size 10.
        val roomMessagesDataSource = provideMessagesDataSource(backendEnv = backendEnv, pageSize = pageSize, context)
        return MessagesRepositoryImpl(roomMessagesDataSource)
    }

    /**
     * Combines the API and local database room-info sources with Firestore room queries and a
     * counter sync strategy; in this overload the context goes only to that strategy.
     */
    fun provideMessagesRoomsInfoRepository(
        context: Context, userRoomsService: UserRoomsService, roomsInfoDao: MessagesRoomInfoDao
    ): MessagesRoomsInfoRepository {

        // Datasources
        val apiDatasource = ApiMessagesRoomsInfoDataSource(userRoomsService)
        val dbDatasource = DbMessagesRoomsInfoDataSource(roomsInfoDao)

        // This users source is handed to the query manager together with Firestore.
        val usersDataSource = FirestoreUsersDataSource(
            firestore = Firebase.firestore, usersCache = InMemoryDtoUsers()
        )
        val firestoreRoomsQueryManager = FirestoreRoomsQueryManager(
            firestore = Firebase.firestore, usersDataSource = usersDataSource
        )
        // The rooms data source is built over the query manager alone.
        val roomsDataSource = FirestoreRoomsDatasource(firestoreRoomsQueryManager)

        // Counter syncing uses the LocalFirstByMemory strategy, which takes the context.
        val syncCountersStrategy = SyncCountersStrategy.LocalFirstByMemory(context)

        return MessagesRoomsInfoRepositoryImpl(
            apiDatasource = apiDatasource,
            dbDatasource = dbDatasource,
            roomsDataSource = roomsDataSource,
            syncCountersStrategy = syncCountersStrategy,
        )
    }

    /** Provides a [MessagesRoomsInfoRepository] with the references given by the delegate */
    fun provideMessagesRoomsInfoRepository(
        context: Context, delegate: MessagesRoomsInfoRepositoryDelegate
    ): MessagesRoomsInfoRepository {
        // The DAO is requested with the same context that the full overload then hands to the sync
        // strategy.
        return provideMessagesRoomsInfoRepository(
            context = context,
            userRoomsService = delegate.provideUserRoomsService(),
            roomsInfoDao = delegate.provideRoomsInfoDao(context)
        )
    }

    /** Provides a [RoomsRepository]  */
    fun providesRoomsRepository(
        directUserRoomsService: DirectUserRoomsService,
        roomsInfoDao: MessagesRoomInfoDao
    ): RoomsRepository {
        // Datasources
        val roomsSettingsDataSource = FirestoreRoomSettingsDataSource(firestore = Firebase.firestore)

        // This users source and its cache serve only the rooms query manager below.
        val usersDataSource = FirestoreUsersDataSource(
            firestore = Firebase.firestore, usersCache = InMemoryDtoUsers()
        )
        val firestoreRoomsQueryManager = FirestoreRoomsQueryManager(
            firestore = Firebase.firestore, usersDataSource = usersDataSource
        )

        val roomsDataSource = FirestoreRoomsDatasource(firestoreRoomsQueryManager)

        // A second users source with its own empty cache, so member lookups and room query lookups
        // keep separate caches.
        val membersDataSource = FirestoreUsersDataSource(
            firestore = Firebase.firestore,
            usersCache = InMemoryDtoUsers()
        )

        // Direct rooms come from the caller's API service rather than from Firestore.
        val apiDatasource = ApiDirectRoomsDataSource(directRoomsService = directUserRoomsService)

        // Room info here uses only the local DAO source, without the API source that the
        // rooms-info repository adds.
        val roomsInfoDatasource = DbMessagesRoomsInfoDataSource(roomsInfoDao)

        // The same CrashReporter instance is passed to every rooms repository built here.
        val crashReport = CrashReporter

        // Concrete implementation of the datasource
        return RoomsRepositoryImpl(
            roomsSettingsDataSource = roomsSettingsDataSource,
            directUserRoomsDataSource = apiDatasource,
            roomsDataSource = roomsDataSource,
            membersDataSource = membersDataSource,
            roomsInfoDataSource = roomsInfoDatasource,
            crashReport = crashReport
        )
    }

    /**
     * Builds the settings repository over a Firestore settings source alone; it needs no context,
     * delegate or cache.
     */
    fun providesUserRoomSettingsRepository() : UserRoomSettingsRepository {
        val firestore = Firebase.firestore
        val roomSettingsDataSource = FirestoreRoomSettingsDataSource(firestore = firestore)
        return UserRoomSettingsRepositoryImpl(roomSettingsDataSource)
    }
}
