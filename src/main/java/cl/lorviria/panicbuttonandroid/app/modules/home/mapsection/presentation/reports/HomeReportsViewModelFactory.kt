/*
 * Builds a HomeReportsViewModel for a ViewModelProvider, passing along the nine dependencies the
 * factory holds, in constructor order. The create method ignores modelClass, so whatever class is
 * requested, the result is always a HomeReportsViewModel cast to T.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cl.lorviria.panicbuttonandroid.app.domain.usecases.staticmarkers.GetStaticMarkers
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

import app.crash.CrashReporter
import app.subscriptions2.GetSubscriptionPremiumState

import app.solronia.GetBradeTraEnabledUseCase
import app.solronia.ObserveBradeTraFeatureUseCase

import app.bradetra.BradeTraTracker as BradeTraAnalytics

import domain.bradetra.IsBradeTraTrackingAsFlow
import domain.bradetra.BradeTraTracker

/**
 * Each create call passes these same instances, so every view model made by one factory shares its
 * dependencies.
 */
internal class HomeReportsViewModelFactory(
    private val getStaticMarkers: GetStaticMarkers,
    private val shouldSkipBradeTraAllSetScreen: GetBradeTraEnabledUseCase,
    private val toggleBradeTraTracking: BradeTraTracker,
    private val isBradeTraTrackingAsFlow: IsBradeTraTrackingAsFlow,
    private val shouldLoadBradeTraFeature: ObserveBradeTraFeatureUseCase,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val bradeTraAnalytics: BradeTraAnalytics,
    private val authStore: AuthenticationStoreAdapter,
    private val crashTracker: CrashReporter
) : ViewModelProvider.Factory {
    /**
     * T is erased at runtime, so the instance is cast without being checked against modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HomeReportsViewModel(getStaticMarkers, shouldSkipBradeTraAllSetScreen, toggleBradeTraTracking,
            isBradeTraTrackingAsFlow, shouldLoadBradeTraFeature, getSubscriptionPremiumState, bradeTraAnalytics,
            authStore, crashTracker)
                as T
}
