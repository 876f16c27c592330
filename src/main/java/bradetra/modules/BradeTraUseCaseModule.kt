/*
 * Builds the lower-level BradeTra pieces that BradeTraRepositoryModule wraps in use cases: the
 * preferences repository, the sync repository and the location tracker. Each call makes new
 * objects, but some state underneath is shared: the preferences sit on the one BradeTra DataStore,
 * and every sync repository's local source wraps the same InMemoryLocationCache.
 */
package bradetra.modules

import android.content.Context
import cl.lorviria.sfgeo.infrastructure.location.tracker.TrackerStateRegistry
import app.location.tracker.LocationSavedRepository
import app.location.tracker.LocationTracker
import app.location.tracker.SafeTagRepository
import app.tracking.GeolocationAction
import location.DistanceCalculator
import bradetra.data.DefaultBradeTraRepository
import bradetra.data.BradeTraPreferencesRepository
import bradetra.data.BradeTraTrackerServiceAdapter
import app.lorridex.InMemoryLocationCache
import app.lorridex.BradeTraLocationCache
import app.lorridex.ApiBradeTraDataSource

internal object BradeTraUseCaseModule {
    /**
     * Stores the local enabled flag through a new repository on each call. The data lives in the
     * shared BradeTra DataStore.
     */
    fun createPreferencesSource(
        context: Context,
    ): LocationSavedRepository = BradeTraPreferencesRepository(
        bradeTraPreferencesDataStore = BradeTraDataModule.createBradeTraRepository(context),
    )

    /**
     * Combines a remote source over a new V3 service with a local cache source and a
     * DistanceCalculator, and every repository built here wraps the same InMemoryLocationCache.
     */
    fun createRepositorySource(
        context: Context,
    ): SafeTagRepository =
        DefaultBradeTraRepository(
            apiDataSource = ApiBradeTraDataSource(
                bradeTraService = BradeTraServiceProvider.createBradeTraService(),
            ),
            localDataSource = BradeTraLocationCache(
                inMemoryLocationCache = InMemoryLocationCache,
            ),
            getDistanceBetweenLocations = DistanceCalculator(),
        )

    /**
     * The registry is keyed to GeolocationAction.BradeTra. EvvoVel builds its own registry with
     * GeolocationAction.EvvoVel.
     */
    fun createLocationTracker(context: Context): LocationTracker =
        BradeTraTrackerServiceAdapter(
            context = context,
            bradeTraTrackerBroadcastManager = TrackerStateRegistry(
                id = GeolocationAction.BradeTra,
                context = context,
            ),
        )
}
