/*
 * Builds EvvoVelMapViewModel through the saved-state factory of androidx lifecycle. The
 * constructor gathers the use cases, trackers and providers the view model needs. create passes
 * them on together with the SavedStateHandle that AbstractSavedStateViewModelFactory prepares for
 * the given owner, seeded from defaultArgs. The factory keeps no state beyond those references, so
 * every create call gets the same dependency instances.
 */
package map.presentation

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.resources.ResourceProvider
import app.evvovel.EvvoVelTracker
import app.subscriptions2.GetSubscriptionPremiumState
import cl.lorviria.evvovel.presentation.map.EvvoVelMapViewModel
import evvovel.EvvoVelRefresher
import evvovel.usecases.AwaitTrackerStateUpdate
import evvovel.usecases.GetCurrentUserLocationTrackers
import evvovel.usecases.GetGroupDetails
import evvovel.usecases.GetRoleOfCurrentUserInGroup
import evvovel.usecases.GetEvvoVelGroupSessionFlow
import evvovel.usecases.IsEvvoVelEnabledForGroup
import evvovel.usecases.IsEvvoVelLocationTrackerEnabled
import evvovel.usecases.IsEvvoVelLocationTrackingEnabledAsFlow
import evvovel.usecases.IsEvvoVelRunningInAnotherGroup
import evvovel.usecases.EvvoVelLocationToggle

/**
 * owner and defaultArgs go only to the superclass. Every other parameter is kept and handed on
 * unchanged.
 */
class EvvoVelMapViewModelFactory(
    private val getLastKnownLocation: GetCurrentUserLocationTrackers,
    private val areLocationPermissionsGranted: IsEvvoVelLocationTrackerEnabled,
    private val getGroupByCode: GetGroupDetails,
    private val getEvvoVelGroupSessionFlow: GetEvvoVelGroupSessionFlow,
    private val isEvvoVelLocationTrackingEnabledAsFlow: IsEvvoVelLocationTrackingEnabledAsFlow,
    private val hasEvvoVelLocationTrackerStateChanged: AwaitTrackerStateUpdate,
    private val toggleEvvoVelLocationTracking: EvvoVelLocationToggle,
    private val evvoVelAnalytics: EvvoVelTracker,
    private val localizableStringManager: ResourceProvider,
    private val crashTracker: CrashReporter,
    private val isEvvoVelEnabledForGroup: IsEvvoVelEnabledForGroup,
    private val isEvvoVelRunningInAnotherGroup: IsEvvoVelRunningInAnotherGroup,
    private val getRoleOfCurrentUserInGroup: GetRoleOfCurrentUserInGroup,
    private val evvoVelConnectionManager: EvvoVelRefresher,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * modelClass and key are not read: this always builds a EvvoVelMapViewModel, so it must only
     * be asked for that class.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // The arguments are passed by position, so their order must follow the view model's
        // constructor. The cast to T is unchecked and only holds when T is EvvoVelMapViewModel.
        return EvvoVelMapViewModel(
            getLastKnownLocation,
            areLocationPermissionsGranted,
            getGroupByCode,
            getEvvoVelGroupSessionFlow,
            isEvvoVelLocationTrackingEnabledAsFlow,
            hasEvvoVelLocationTrackerStateChanged,
            toggleEvvoVelLocationTracking,
            evvoVelAnalytics,
            localizableStringManager,
            crashTracker,
            isEvvoVelEnabledForGroup,
            isEvvoVelRunningInAnotherGroup,
            getRoleOfCurrentUserInGroup,
            evvoVelConnectionManager,
            getSubscriptionPremiumState,
            handle,
        ) as T
    }
}
