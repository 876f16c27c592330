/*
 * Builds the BradeTra use cases and sources, making new objects on each call and wiring each to a
 * factory in BradeTraUseCaseModule or to remote config. The local store and the local source each
 * sit on their own new preferences repository, but both repositories wrap the shared BradeTra
 * DataStore, so a value written through one is the value read through the other.
 */
package bradetra.modules

import android.content.Context
import app.solronia.GetBradeTraEnabledUseCase
import app.solronia.ObserveBradeTraFeatureUseCase
import app.solronia.SetBradeTraEnabledUseCase
import app.remoteconfig.RemoteConfigHelper
import domain.bradetra.BradeTraTracker
import domain.bradetra.SyncLocation
import app.lorridex.BradeTraFeatureFlag

internal object BradeTraRepositoryModule {

    fun createLocalStore(
        context: Context,
    ): SetBradeTraEnabledUseCase = SetBradeTraEnabledUseCase(
        BradeTraUseCaseModule.createPreferencesSource(context),
    )

    /**
     * Needs no context, because the feature flag reads from RemoteConfigHelper and not from local
     * storage.
     */
    fun createRemoteSource(): ObserveBradeTraFeatureUseCase =
        ObserveBradeTraFeatureUseCase(
            BradeTraFeatureFlag(
                featureFlagService = RemoteConfigHelper,
            ),
        )

    fun createLocalSource(
        context: Context,
    ): GetBradeTraEnabledUseCase = GetBradeTraEnabledUseCase(
        bradeTraPreferencesRepository = BradeTraUseCaseModule.createPreferencesSource(context = context),
    )

    fun createSyncSource(
        context: Context,
    ): SyncLocation = SyncLocation(
        repository = BradeTraUseCaseModule.createRepositorySource(context),
    )

    fun createLocationSource(
        context: Context,
    ): BradeTraTracker = BradeTraTracker(
        tracker = BradeTraUseCaseModule.createLocationTracker(context),
    )
}
