/*
 * Builds the ViewModel factories for the BradeTra screens, taking use cases from
 * BradeTraRepositoryModule and BradeTraUseCaseModule and passing CrashReporter to each factory
 * that takes one. Nothing is cached: each call creates new trackers, preferences repositories and
 * use cases, so no two factories share an instance, and only the DataStore underneath is common to
 * them.
 */
package bradetra.modules

import android.content.Context
import app.activate.ActivateBradeTraViewModelFactory
import app.allset.factory.BradeTraAllSetViewModelFactory
import app.crash.CrashReporter
import app.solronia.GetBradeTraEnabledUseCase
import app.subscriptions2.GetSubscriptionPremiumState
import app.di2.RepositoryProvider2
import bradetra.viewmodel.factories.ActivateBradeTraPermissionsViewModelFactory
import bradetra.viewmodel.factories.BradeTraPermissionsDeniedViewModelFactory
import unlock.viewmodel.UnlockBradeTraViewModelFactory

object BradeTraViewModelModule {
    /**
     * The alerts and reports factories each get their own BradeTraTracker instance.
     */
    fun createAlertsViewModelFactory(context: Context) = ActivateBradeTraPermissionsViewModelFactory(
        toggleBradeTraTracking = BradeTraRepositoryModule.createLocationSource(context),
        crashTracker = CrashReporter,
    )

    fun createReportsViewModelFactory(context: Context) = ActivateBradeTraViewModelFactory(
        toggleBradeTraTracking = BradeTraRepositoryModule.createLocationSource(context),
        crashTracker = CrashReporter,
    )

    /**
     * The skip flag for the all-set screen is written through the same DataStore that
     * createDashboardViewModelFactory reads, so saving it here changes what the dashboard's
     * shouldSkipBradeTraAllSetScreen sees.
     */
    fun createSettingsViewModelFactory(context: Context) = BradeTraAllSetViewModelFactory(
        saveSkipAllSetScreen = BradeTraRepositoryModule.createLocalStore(context),
        crashTracker = CrashReporter,
    )

    /**
     * Takes no dependencies, so no context is needed.
     */
    fun createEmptyStateFactory() = BradeTraPermissionsDeniedViewModelFactory()

    /**
     * GetBradeTraEnabledUseCase is built directly here. It is equivalent to
     * BradeTraRepositoryModule.createLocalSource, and both read the shared BradeTra DataStore.
     */
    fun createDashboardViewModelFactory(
        context: Context,
    ): UnlockBradeTraViewModelFactory {
        val bradeTraFeatureState = GetBradeTraEnabledUseCase(
            bradeTraPreferencesRepository = BradeTraUseCaseModule.createPreferencesSource(context),
        )

        // This BradeTraTracker is separate from the ones given to the alerts and reports
        // factories, with its own tracker adapter and registry keyed to
        // GeolocationAction.BradeTra.
        val bradeTraState = BradeTraRepositoryModule.createLocationSource(context)

        // Subscription data comes from RepositoryProvider2, outside the BradeTra modules.
        val subscriptionRepository = RepositoryProvider2.provideDataRepository(context)

        val subscriptionPremiumState = GetSubscriptionPremiumState(subscriptionRepository)

        return UnlockBradeTraViewModelFactory(
            getSubscriptionPremiumState = subscriptionPremiumState,
            shouldSkipBradeTraAllSetScreen = bradeTraFeatureState,
            toggleBradeTraTracking = bradeTraState,
            crashTracker = CrashReporter,
        )
    }
}
