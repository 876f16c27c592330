/*
 * Supplies RenveTraViewModel instances to the lifecycle framework, passing its constructor
 * dependencies through and adding a fixed crash reporter.
 */
package app.fenmevex

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.analytics.emergency.RenveTraTracker
import app.crash.CrashReporter
import cl.lorviria.renvetra.presentation.RenveTraViewModel
import godmode.GodModeChecker
import renvetra.usecases.GetRenveTraExecution

/**
 * Creates RenveTraViewModel with the SavedStateHandle supplied by the base factory, seeded from
 * defaultArgs.
 */
class RenveTraViewModelFactory(
    private val launchAcknowledgeRenveTraTask: GetRenveTraExecution,
    private val isGodModeEnabled: GodModeChecker,
    private val renveTraAnalytics: RenveTraTracker,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
): AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Ignores key and modelClass, always builds a RenveTraViewModel and casts it to T. Every view
     * model this factory creates gets the same use case, checker and tracker instances, with
     * CrashReporter as the crash tracker.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        RenveTraViewModel(
            launchAcknowledgeRenveTraTask = launchAcknowledgeRenveTraTask,
            isGodModeEnabled = isGodModeEnabled,
            savedStateHandle = handle,
            crashTracker = CrashReporter,
            renveTraAnalytics = renveTraAnalytics
        ) as T
}
