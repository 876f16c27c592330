/*
 * Assembles a HomeReportsViewModelFactory from an Android Context by building each dependency from
 * its repository, module or shared source. The Context feeds the repository providers and the
 * BradeTra modules. Analytics, remote config and crash reporting come from shared objects that are
 * passed in directly. Each provide call builds a fresh set of objects and returns a new factory.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

import android.content.Context

import analytics.Analytics

import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.staticmarkers.GetStaticMarkers
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

import app.crash.CrashReporter
import app.di2.RepositoryProvider2
import app.remoteconfig.RemoteConfigHelper
import app.subscriptions2.GetSubscriptionPremiumState

import app.solronia.ObserveBradeTraFeatureUseCase

import app.bradetra.BradeTraTracker as BradeTraAnalytics

import bradetra.modules.BradeTraUseCaseModule
import bradetra.modules.BradeTraRepositoryModule

import domain.bradetra.IsBradeTraTrackingAsFlow
import domain.bradetra.BradeTraTracker

import app.lorridex.BradeTraFeatureFlag

internal object HomeReportsViewModelFactoryProvider {
    /**
     * The one context given here is used for the static markers repository, the BradeTra local
     * source, the location tracker and the data repository.
     */
    fun provide(context: Context): HomeReportsViewModelFactory {
        val getStaticMarkers = GetStaticMarkers(RepositoryProvider.provideStaticMarkersRepository(context))
        // This local source is what the factory receives as its GetBradeTraEnabledUseCase.
        val shouldSkipBradeTraAllSetScreen = BradeTraRepositoryModule.createLocalSource(context)
        // Whether the BradeTra feature loads is decided by a remote config flag.
        val shouldLoadBradeTraFeature = ObserveBradeTraFeatureUseCase(BradeTraFeatureFlag(RemoteConfigHelper))
        // Both tracking use cases share the same location tracker
        val locationTracker = BradeTraUseCaseModule.createLocationTracker(context)
        val toggleBradeTraTracking = BradeTraTracker(locationTracker)
        val isBradeTraTrackingAsFlow = IsBradeTraTrackingAsFlow(locationTracker)
        // Premium state is read from the repository that RepositoryProvider2 supplies, not from
        // RepositoryProvider, which backs the static markers above.
        val getSubscriptionPremiumState = GetSubscriptionPremiumState(
            RepositoryProvider2
                .provideDataRepository(context)
        )
        val bradeTraAnalytics = BradeTraAnalytics(Analytics)
        // The first seven arguments are positional and must follow the factory's constructor
        // order, because several neighbouring parameters could otherwise be swapped without
        // notice; the last two are named.
        return HomeReportsViewModelFactory(
            getStaticMarkers,
            shouldSkipBradeTraAllSetScreen,
            toggleBradeTraTracking,
            isBradeTraTrackingAsFlow,
            shouldLoadBradeTraFeature,
            getSubscriptionPremiumState,
            bradeTraAnalytics,
            authStore = AuthenticationStoreAdapter.Factory.create(),
            crashTracker = CrashReporter
        )
    }
}
