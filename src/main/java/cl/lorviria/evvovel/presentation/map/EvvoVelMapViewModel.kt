/*
 * Drives a group map screen: it reads the group code, an optional user uuid and the map source
 * from saved navigation arguments, then loads the group, subscribes to the group's session flow to
 * produce marker events and a first camera location, and toggles location sharing. Dialog choices
 * enter through dispatch, and results leave through LiveData streams for group, location, session
 * events and toggle state, plus one-shot effects. Loading starts only when a Confirmed action
 * arrives. The session subscription starts only when the feature is enabled for the group, or
 * later after a toggle succeeds with the feature enabled. Use-case failures are logged to the
 * crash reporter and mostly end in an effect such as Done or ClosePremiumDialog.
 */
package cl.lorviria.evvovel.presentation.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.resources.ResourceProvider
import app.evvovel.EvvoVelTracker
import app.evvovel.EvvoVelTracker.EvvoVelSource.MapButton
import evvovel.EvvoVelRefresher
import app.evvovel.model.EvvoVelGroupCode
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLocationTrackerState.ServiceState.STARTED
import app.evvovel.model.EvvoVelUserUuidToLocate
import app.subscriptions2.GetSubscriptionPremiumState
import app.ui.util.LiveDataUtils
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import map.presentation.toShortcutType
import result.Result
import result.describe
import evvovel.map.EvvoVelMapNavigator
import evvovel.usecases.AwaitTrackerStateUpdate
import evvovel.usecases.GetCurrentUserLocationTrackers
import evvovel.usecases.GetGroupDetails
import evvovel.usecases.GetRoleOfCurrentUserInGroup
import evvovel.usecases.GetEvvoVelGroupSessionFlow
import evvovel.usecases.IsEvvoVelEnabledForGroup
import evvovel.usecases.IsEvvoVelLocationTrackerEnabled
import evvovel.usecases.IsEvvoVelLocationTrackingEnabledAsFlow
import evvovel.usecases.IsEvvoVelRunningInAnotherGroup
import evvovel.usecases.IsEvvoVelRunningInAnotherGroup.RunningInAnotherGroupResult
import evvovel.usecases.EvvoVelLocationToggle
import evvovel.usecases.EvvoVelLocationToggle.TrackingAction
import evvovel.usecases.EvvoVelLocationToggle.TrackingAction.Release
import evvovel.usecases.EvvoVelLocationToggle.TrackingAction.Track
import timber.log.Timber

/**
 * Every collaborator is injected, and navigation arguments come only through savedStateHandle, so
 * state read from it survives process recreation.
 */
class EvvoVelMapViewModel(
    private val getLastKnownLocation: GetCurrentUserLocationTrackers,
    private val areLocationPermissionsGranted: IsEvvoVelLocationTrackerEnabled,
    private val getGroupByCode: GetGroupDetails,
    private val getEvvoVelGroupSessionFlow: GetEvvoVelGroupSessionFlow,
    private val isEvvoVelLocationTrackingEnabledAsFlow: IsEvvoVelLocationTrackingEnabledAsFlow,
    private val hasEvvoVelLocationTrackerStateChanged: AwaitTrackerStateUpdate,
    private val toggleEvvoVelLocationTracking: EvvoVelLocationToggle,
    private val evvoVelAnalytics: EvvoVelTracker,
    private val stringManager: ResourceProvider,
    private val crashTracker: CrashReporter,
    private val isEvvoVelEnabledForGroup: IsEvvoVelEnabledForGroup,
    private val isEvvoVelRunningInAnotherGroup: IsEvvoVelRunningInAnotherGroup,
    private val getRoleOfCurrentUserInGroup: GetRoleOfCurrentUserInGroup,
    private val evvoVelConnectionManager: EvvoVelRefresher,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _locationState = MutableLiveData<MapLocationState>()
    private val _groupState = MutableLiveData<GroupState>()
    /**
     * Starts as Idle, and stays Idle until a session flow is collected; the re-subscribe check
     * after a toggle relies on this.
     */
    private val _sessionEventsState = MutableLiveData<SessionEventsState>(SessionEventsState.Idle)
    private val _toggleLocationTrackingState = MutableLiveData<MapToggleAction>()
    /**
     * Effects are wrapped in Event so that each navigation or dialog command is handled once, even
     * when observers re-attach.
     */
    private val _viewEffect = MutableLiveData<Event<MapEffect>>()

    /**
     * Read once on first use and may be null; every caller parses it through
     * evvoVelGroupCodeOrNull and handles the null case itself.
     */
    private val rawGroupCode by lazy {
        savedStateHandle
            .get<String>(EvvoVelMapNavigator.MapArgument.GroupCode.getKey())
    }
    /**
     * Wraps a possibly null uuid argument; loadUserLocation uses its handled flag so that the
     * camera is placed at most once.
     */
    private val userUuidToLocate by lazy {
        EvvoVelUserUuidToLocate(
            savedStateHandle.get<String>(EvvoVelMapNavigator.MapArgument.UserUuidToLocate.getKey())
        )
    }

    val groupState: LiveData<GroupState> get() = _groupState
    internal val locationState: LiveData<MapLocationState> get() = _locationState
    val sessionEventsState: LiveData<SessionEventsState> get() = _sessionEventsState
    val toggleLocationTrackingState: LiveData<MapToggleAction> get() = _toggleLocationTrackingState
    val viewEffect: LiveData<Event<MapEffect>> get() = _viewEffect

    /**
     * Each dialog action maps to exactly one handler; most of them start coroutines in
     * viewModelScope and report back through the LiveData fields.
     */
    fun dispatch(action: MapDialogAction) {
        when (action) {
            is MapDialogAction.AlreadySharingInAnotherGroupSelected ->
                onAlreadySharingInAnotherGroupActionDialogSelected(action.otherGroupCode)

            // Confirmed is the only path into loading the group and subscribing to sessions.
            MapDialogAction.Confirmed ->
                onNotifyMapViewLoaded()

            is MapDialogAction.ToggleTrackingViewSelected ->
                invokeToggleTrackingIfFeatureIsEnabled(action.isViewChecked)

            // Declining sends the user to the premium benefits screen, tagged with the
            // join-subscription source.
            MapDialogAction.Cancelled ->
                LiveDataUtils.postEvent(
                    _viewEffect,
                    MapEffect.NavigateToPremiumBenefits(
                        source = RentaDorEvent.BenefitSource.EvvovelJoinSub
                    )
                )

            is MapDialogAction.EnableFeatureAndShareSelected ->
                viewModelScope.launch {
                    // Uses the group code carried by the action, not the navigation argument, and
                    // goes straight to the toggle without the feature-enabled check.
                    toggleEvvoVelLocationTrackingState(
                        trackingAction = Release,
                        groupCode = action.groupCode,
                    )
                }
        }
    }

    /**
     * Each call builds a new LiveData over the flow. With a missing or unparseable group code it
     * returns a fixed false that never updates.
     */
    fun isLocationTrackingEnabledState(): LiveData<Boolean> {
        val groupCode = rawGroupCode.evvoVelGroupCodeOrNull(CrashReporter::log)
            ?: return MutableLiveData(false)
        return isEvvoVelLocationTrackingEnabledAsFlow
            .observeTrackingEnabled(groupCode)
            .asLiveData()
    }

    private fun invokeToggleTrackingIfFeatureIsEnabled(enable: Boolean) {
        // A missing or invalid group code ends the toggle with a Done effect before any coroutine
        // starts.
        val groupCode = rawGroupCode.evvoVelGroupCodeOrNull(CrashReporter::log)
            ?: return LiveDataUtils.postEvent(_viewEffect, MapEffect.Done)

        viewModelScope.launch {
            // The feature check runs only when enabling; unchecking always reaches the toggle. A
            // failed check counts as disabled, so an enable request then takes the disabled path.
            if (enable && !isEvvoVelFeatureEnabled(groupCode)) {
                val isCurrentUserOwner = isCurrentUserOwner(groupCode)
                val isSubscriptionPremiumActive = isSubscriptionPremiumActive()
                // evvoVelEnabled is passed as false because this branch runs only when the feature
                // is off for the group.
                evvoVelAnalytics.trackIntentionStartGroup(
                    MapButton, evvoVelEnabled = false, isCurrentUserOwner, isSubscriptionPremiumActive
                )
                // No toggle happens here; the user instead gets a dialog, a dismissal or an
                // upsell, chosen from the owner and premium flags.
                updateViewEffectOnFeatureDisabled(
                    groupCode = groupCode,
                    isCurrentUserOwner = isCurrentUserOwner,
                    isSubscriptionPremiumActive = isSubscriptionPremiumActive
                )
                return@launch
            }

            // Checking the switch maps to Release and unchecking it to Track. trackToggleAction
            // reports Release as enabling, so both mappings must change together.
            val action = when (enable) {
                true -> Release
                else -> Track
            }
            toggleEvvoVelLocationTrackingState(action, groupCode)
        }
    }

    private fun updateViewEffectOnFeatureDisabled(
        groupCode: EvvoVelGroupCode,
        isCurrentUserOwner: Boolean,
        isSubscriptionPremiumActive: Boolean,
    ) {
        // Owner with premium gives ShowFeatureWillBeEnabledDialog, owner without premium gives
        // Dismissed, and any non-owner gets ShowPremiumUpsell whatever the premium flag is. A
        // failed role lookup counts as non-owner, so it leads to the upsell.
        val viewEffect: MapEffect = when {
            isCurrentUserOwner && isSubscriptionPremiumActive ->
                MapEffect.ShowFeatureWillBeEnabledDialog(groupCode 
                    = groupCode)

            isCurrentUserOwner && !isSubscriptionPremiumActive ->
                MapEffect.Dismissed

            else -> 
                MapEffect.ShowPremiumUpsell
        }
        _viewEffect.postValue(Event(viewEffect))
    }

    private fun onAlreadySharingInAnotherGroupActionDialogSelected(otherGroupCode: EvvoVelGroupCode) {
        val groupCode = rawGroupCode.evvoVelGroupCodeOrNull(CrashReporter::log)
        if (groupCode == null) {
            LiveDataUtils.postEvent(_viewEffect, MapEffect.Done)
            return
        }
        viewModelScope.launch {
            // Track is sent to the other group, which trackToggleAction reports as disabling, so
            // sharing there stops first.
            val result = toggleEvvoVelLocationTracking.trackOrRelease(
                action = Track, groupName = otherGroupCode.code
            )
            // A failure to stop sharing in the other group is logged, and the flow ends with Done
            // without touching this group.
            when (result) {
                is Result.Failure -> {
                    crashTracker.log(result.throwable)
                    LiveDataUtils.postEvent(_viewEffect, MapEffect.Done)
                }

                is Result.Success -> {
                    Timber.d("Subscribing to know if tracker service is not running")
                    // Suspends until AwaitTrackerStateUpdate answers for the other group's code
                    // with STARTED; its isStarted value decides whether sharing moves here.
                    val trackerStateChangedResult =
                        hasEvvoVelLocationTrackerStateChanged(
                            otherGroupCode.code, STARTED,
                        )
                    Timber.d("trackerStateChangedResult: {${trackerStateChangedResult.describe()}}")
                    when (trackerStateChangedResult) {
                        is Result.Failure -> {
                            crashTracker.log(trackerStateChangedResult.throwable)
                            LiveDataUtils.postEvent(_viewEffect, MapEffect.Done)
                        }
                        is Result.Success -> {
                            if (trackerStateChangedResult.value.isStarted.not()) {
                                // Sharing starts in this group only when the other group's tracker
                                // reports not started. If it still reports started, nothing is
                                // posted and the switch stays as it was.
                                toggleEvvoVelLocationTrackingState(Release, groupCode)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onNotifyMapViewLoaded() {
        val groupCode = rawGroupCode.evvoVelGroupCodeOrNull(CrashReporter::log)
        if (groupCode == null) {
            // Without a usable group code the screen cannot load, so the premium dialog is closed
            // instead of showing an empty map.
            LiveDataUtils.postEvent(_viewEffect, MapEffect.ClosePremiumDialog)
            return
        }

        // loadGroup launches its own coroutine, so group details load independently of the refresh
        // and session steps below.
        loadGroup(groupCode)

        viewModelScope.launch {
            // Refresh errors are caught and only logged, so the session subscription is still
            // attempted after a failed refresh.
            val refreshResult = runCatching {
                evvoVelConnectionManager.refresh()
            }
            refreshResult.exceptionOrNull()?.also { crashTracker.log(it) }

            subscribeToGroupSessionFlowIfRequired(groupCode)
        }

        // The map-view analytics event is sent only when the source argument is present and
        // parses; otherwise the error is reported and the screen carries on.
        val mapSource = navigationSourceOrNull(CrashReporter::log)
        if (mapSource != null) {
            trackViewMap(mapSource)
        }
    }

    // Parses the raw group code argument, reporting a missing or invalid value.
    private fun String?.evvoVelGroupCodeOrNull(onError: (Throwable) -> Unit): EvvoVelGroupCode? {
        if (this == null) {
            onError(IllegalStateException("null rawGroupCode"))
            return null
        }
        // Any exception from the EvvoVelGroupCode constructor is reported through onError and
        // turned into null.
        return runCatching { EvvoVelGroupCode(this) }
            .getOrElse {
                onError(it)
                null
            }
    }

    // Reads the map source argument, reporting a missing or invalid value.
    private fun navigationSourceOrNull(onError: (Throwable) -> Unit): EvvoVelMapNavigator.MapSource? {
        val rawMapSource = savedStateHandle.get<String>(EvvoVelMapNavigator.MapArgument.MapSource.getKey())
        if (rawMapSource == null) {
            onError(IllegalStateException("null rawMapSource"))
            return null
        }
        // fromRawValue may throw for an unknown value; that is reported and mapped to null like a
        // missing argument.
        return runCatching { EvvoVelMapNavigator.MapSource.fromRawValue(rawMapSource) }
            .getOrElse {
                onError(it)
                null
            }
    }

    private fun subscribeToGroupSessionFlowIfRequired(groupCode: EvvoVelGroupCode) {
        viewModelScope.launch {
            // When the feature is off, the session state stays Idle. A later successful enable
            // then starts the subscription from toggleEvvoVelLocationTrackingState.
            if (!isEvvoVelFeatureEnabled(groupCode)) return@launch
            // Collection suspends for as long as the flow emits, which is why it runs in a
            // separate coroutine.
            collectGroupSessionFlow(groupCode)
        }
    }

    private suspend fun collectGroupSessionFlow(groupCode: EvvoVelGroupCode) {
        getEvvoVelGroupSessionFlow
            .invoke(groupCode.code)
            .onStart {
                // Loading is posted when collection begins, before the first session group
                // arrives.
                _sessionEventsState.postValue(SessionEventsState.Loading)
            }
            .catch { throwable ->
                Timber.e(throwable)
                crashTracker.recordWithLogs(
                    throwable,
                    "groupCode {$groupCode}"
                )
                // On an upstream error the state becomes Cleared, not Idle, so a later toggle does
                // not re-subscribe; collection then ends.
                _sessionEventsState.postValue(SessionEventsState.Cleared)
            }
            .collect { sessionGroup ->
                val sessionEvents = sessionGroup.toSessionEvents(stringManager)
                // Runs before EventsTriggered is posted, so the camera target is chosen from the
                // same events the markers show.
                loadUserLocation(sessionEvents)

                // postValue keeps only the latest value if several emissions arrive before the
                // main thread runs, so observers may skip intermediate event lists.
                _sessionEventsState.postValue(SessionEventsState.EventsTriggered(sessionEvents))
            }
    }

    private fun loadGroup(groupCode: EvvoVelGroupCode) {
        viewModelScope.launch {
            // Idle is posted first, so an observer sees the previous group cleared while details
            // load.
            _groupState.postValue(GroupState.Idle)

            when (val result = getGroupByCode.getGroupDetails(groupCode.code)) {
                is Result.Success -> {
                    val group = result.value
                    when (group) {
                        // A successful lookup that finds no group is handled like a failure: a
                        // warning is logged and the premium dialog is closed.
                        null -> {
                            Timber.w("Group not found {${groupCode.code}}")
                            LiveDataUtils.postEvent(_viewEffect, MapEffect.ClosePremiumDialog)
                        }

                        else -> {
                            _groupState.postValue(GroupState.GroupLoaded(group))
                        }
                    }
                }

                is Result.Failure -> {
                    crashTracker.log(result.throwable)
                    LiveDataUtils.postEvent(_viewEffect, MapEffect.ClosePremiumDialog)
                }
            }
        }
    }

    /**
     * The toggle goes through three steps: a check for sharing in another group that can divert to
     * a dialog, confirm analytics for Release, then the toggle call, whose result updates the
     * toggle state and may start the session subscription.
     */
    private suspend fun toggleEvvoVelLocationTrackingState(
        trackingAction: TrackingAction, groupCode: EvvoVelGroupCode,
    ) {
        val isRunningInAnotherGroupResult =
            isEvvoVelRunningInAnotherGroup.checkRunningInAnotherGroup(
            groupCode = groupCode, trackingAction = trackingAction
        )
        when (isRunningInAnotherGroupResult) {
            // Nothing to resolve here; the toggle continues below.
            RunningInAnotherGroupResult.NotInAnotherGroup -> {

            }
            is RunningInAnotherGroupResult.RunningInAnotherGroup -> {
                val source = EvvoVelTracker.EvvoVelSource.MapButton
                val flow = EvvoVelTracker.EvvoVelFlow.FromOtherGroup
                // When sharing already runs elsewhere, the intention is tracked with the
                // FromOtherGroup flow and the user must choose in a dialog; that choice comes back
                // as AlreadySharingInAnotherGroupSelected.
                evvoVelAnalytics.trackIntentionStart(source, flow)

                val groupName = isRunningInAnotherGroupResult.groupName
                // This shadows the parameter: the effect carries the other group's code, not the
                // one being toggled.
                val groupCode = isRunningInAnotherGroupResult.groupCode
                val effect = MapEffect.ShowAlreadySharingInOtherGroupDialog(groupName, groupCode)
                LiveDataUtils.postEvent(_viewEffect, effect)
                return
            }
            is RunningInAnotherGroupResult.UnknownError -> {
                // An unknown error is only logged, and execution falls through to the toggle as if
                // no other group were sharing.
                crashTracker.log(
                    isRunningInAnotherGroupResult.error
                )
            }
        }
        if (trackingAction == Release) {
            // Only Release, which this class treats as enabling, triggers the confirm event and
            // the owner lookup.
            val isCurrentUserOwner = isCurrentUserOwner(groupCode)
            val source = EvvoVelTracker.EvvoVelSource.MapButton
            evvoVelAnalytics.trackIntentionConfirmGroup(source, true, isCurrentUserOwner, true)
        }

        // NoToggle is posted before the suspending call, so observers see a neutral state while it
        // runs. On failure it remains NoToggle and Done follows.
        _toggleLocationTrackingState.postValue(MapToggleAction.NoToggle)
        val toggleResult = toggleEvvoVelLocationTracking.toggleTracking(
            action = trackingAction,
            groupName = groupCode.code,
            propagateState = true
        )
        when (toggleResult) {
            is Result.Success -> {
                Timber.d(
                    "SAFE Track location tracking toggled {${trackingAction}}"
                )
                // Analytics and the Toggled state are posted only after a successful toggle.
                trackToggleAction(trackingAction)
                _toggleLocationTrackingState.postValue(MapToggleAction.Toggled(trackingAction))

                // Re-subscribe when the session flow is still idle
                if (toggleResult.value.wasFeatureEnabled && _sessionEventsState.value.isIdle) {
                    viewModelScope.launch {
                        collectGroupSessionFlow(groupCode)
                    }
                }
            }
            is Result.Failure -> {
                crashTracker.log(toggleResult.throwable)
                LiveDataUtils.postEvent(_viewEffect, MapEffect.Done)
            }
        }
    }

    /**
     * Release is reported as enabling and Track as disabling.
     */
    private fun trackToggleAction(trackingAction: TrackingAction) {
        when (trackingAction) {
            Release -> evvoVelAnalytics.enableEvvoVel(MapButton)
            Track -> evvoVelAnalytics.disableEvvoVel(MapButton)
        }
    }

    private fun loadUserLocation(
        sessionEvents: List<MarkerAction>,
    ) {
        // The fallback to the last known location applies only when the session has no events;
        // with events present and no match, no location state is posted at all.
        fun updateLocationStateWithLastKnowLocation() {
            viewModelScope.launch {
                if (sessionEvents.isEmpty()) {
                    updateLocationState(getLastKnownLocation.getCurrentUserLocationTrackers())
                }
            }
        }

        if (userUuidToLocate.isHandled()) return
        // markHandled runs before any lookup, so later session emissions return at the check above
        // even when this pass finds no location.
        userUuidToLocate.markHandled()

        val uuidToLocate = userUuidToLocate.value
        if (uuidToLocate == null) {
            updateLocationStateWithLastKnowLocation()
            return
        }

        // For example, a uuid argument whose user appears in the events centers the map on that
        // marker; a uuid missing from a non-empty list posts nothing.
        val location = sessionEvents.findUserLocation(uuidToLocate)
        when (location) {
            null -> updateLocationStateWithLastKnowLocation()
            else -> updateLocationState(location)
        }
    }

    /**
     * A null location still posts LocationLoaded with a null LatLng, so the screen gets the zoom
     * level and the permission flag without a target.
     */
    private fun updateLocationState(location: EvvoVelLocation?) {
        _locationState.postValue(
            MapLocationState.LocationLoaded(
                location = location?.toLatLng(),
                zoomLevel = DEFAULT_MAP_VIEW_ZOOM_LEVEL,
                areLocationPermissionsGranted = areLocationPermissionsGranted.checkLocationTrackerFeatureForGroup(),
            )
        )
    }

    /**
     * A failed lookup is logged and read as disabled, which blocks the session subscription and
     * sends enable requests down the feature-disabled path.
     */
    private suspend fun isEvvoVelFeatureEnabled(groupCode: EvvoVelGroupCode): Boolean =
        when (val result = isEvvoVelEnabledForGroup(groupCode.code)) {
            is Result.Success -> result.value
            is Result.Failure -> {
                crashTracker.log(result.throwable)
                false
            }
        }

    /**
     * A failed role lookup is logged and read as non-owner.
     */
    private suspend fun isCurrentUserOwner(groupCode: EvvoVelGroupCode): Boolean =
        when (val currentUserRoleResult = getRoleOfCurrentUserInGroup(groupCode.code)) {
            is Result.Success -> currentUserRoleResult.value.isOwner
            is Result.Failure -> {
                crashTracker.log(currentUserRoleResult.throwable)
                false
            }
        }

    /**
     * A failed subscription lookup is logged and read as not premium.
     */
    private suspend fun isSubscriptionPremiumActive(): Boolean =
        when (val result = getSubscriptionPremiumState()) {
            is Result.Success -> result.value.isActive()
            is Result.Failure -> {
                crashTracker.log(result.throwable)
                false
            }
        }

    private fun trackViewMap(mapSource: EvvoVelMapNavigator.MapSource) {
        evvoVelAnalytics.viewEvvoVelMap(mapSource.toShortcutType())
    }

    companion object {
        /**
         * Zoom level used for every LocationLoaded this class posts.
         */
        const val DEFAULT_MAP_VIEW_ZOOM_LEVEL = 15f
    }
}
