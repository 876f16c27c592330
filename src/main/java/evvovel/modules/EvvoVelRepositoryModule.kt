/*
 * Assembles the EvvoVel repositories from EvvoVelDataModule's sources plus a location tracker, a
 * permission checker and an auth store, creating new instances on every call. The group repository
 * sits on the group and member DAOs. The tracker repository pairs a TrackerStateRegistry with a
 * platform location tracker. The session repository merges the remote API, Pusher events and local
 * image data. EvvoVelViewModelModule and EvvoVelSyncModule call these functions more than once, so
 * each consumer holds its own repository object.
 */
package evvovel.modules

import android.content.Context
import app.crash.CrashReporter
import app.remote.RemoteRequestService
import app.remote.EvvoVelLocationTrackerRepository
import app.remote.TrackingRemoteService
import app.evvovel.data.DefaultEvvoVelGroupRepository
import app.evvovel.data.DefaultEvvoVelLocationTrackerRepository
import app.evvovel.data.DefaultEvvoVelRepository
import app.tracking.GeolocationAction
import app.location2.LocationTrackerFactory
import app.ui.util.PermissionChecker
import evvovel.usecases.GetCurrentUserUuid
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.sfgeo.infrastructure.location.tracker.TrackerStateRegistry

object EvvoVelRepositoryModule {

    /**
     * Returns the group repository typed as RemoteRequestService, although it is built only from
     * the local DAO source.
     */
    fun createLocalStore(
        context: Context,
    ): RemoteRequestService = DefaultEvvoVelGroupRepository(
            evvoVelGroupLocalDataSource = EvvoVelDataModule.createGroupsDaoSource(context),
        )

    /**
     * The registry is keyed to GeolocationAction.EvvoVel, separate from BradeTra's. A new
     * location tracker and permission checker are made on each call.
     */
    fun createTrackerSource(
        context: Context,
    ): EvvoVelLocationTrackerRepository =
        DefaultEvvoVelLocationTrackerRepository(
            context = context,
            evvoVelLocationTrackerBroadcastManager = TrackerStateRegistry(
                id = GeolocationAction.EvvoVel,
                context = context,
            ),
            locationTracker = LocationTrackerFactory(context).createLocationTracker(),
            areAllPermissionsGranted = PermissionChecker(),
        )

    /**
     * Combines the API, Pusher and local image sources. GetCurrentUserUuid receives true here,
     * unlike the one-argument form used in EvvoVelViewModelModule.
     */
    fun createSessionRepository(
        context: Context,
    ): TrackingRemoteService = DefaultEvvoVelRepository(
            apiDataSource = EvvoVelDataModule.createGroupsRepository(),
            pusherEvvoVelDataSource = EvvoVelDataModule.createJsonProvider(),
            localDataSource = EvvoVelDataModule.createImageLoaderSource(context),
            getCurrentUserUuid = GetCurrentUserUuid(AuthenticationStoreAdapter.Factory.create(), true),
            crashTracker = CrashReporter,
        )
}
