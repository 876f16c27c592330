/*
 * Builds the use case that stops EvvoVel location tracking on a disable event, passing it a new
 * session repository, a new tracker repository keyed to GeolocationAction.EvvoVel, and the groups
 * storage from GroupsStorageProvider.
 */
package evvovel.modules

import android.content.Context
import groupsstorage.GroupsStorageProvider
import evvovel.usecases.StopEvvoVelLocationTrackingOnDisableEvent

internal object EvvoVelSyncModule {
    fun createSyncWorker(
        context: Context,
    ): StopEvvoVelLocationTrackingOnDisableEvent = StopEvvoVelLocationTrackingOnDisableEvent(
        evvoVelRepository = EvvoVelRepositoryModule.createSessionRepository(context),
        trackerRepository = EvvoVelRepositoryModule.createTrackerSource(context),
        groupsRepository = GroupsStorageProvider.provideGroupsStorage(context)
    )
}
