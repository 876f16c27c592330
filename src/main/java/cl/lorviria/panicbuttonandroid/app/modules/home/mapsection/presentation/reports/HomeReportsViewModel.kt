/*
 * Holds the presentation state for the reports area of the home map and turns view lifecycle
 * events and tracking-toggle or permission actions from the two dispatch methods into LiveData.
 * The LiveData covers static markers, feature visibility, tracking status and view effects wrapped
 * in Event. Most handlers launch work in viewModelScope, call a use case that returns Result, and
 * on Failure log the throwable to the crash reporter, often falling back to false. Tracking status
 * is collected between NotifyViewCreated and NotifyViewDestroyed, and a repeated create replaces
 * the earlier collection. A toggle first checks premium status, then takes the freemium or premium
 * path, which may call the tracker and emit effects.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

import app.bradetra.BradeTraTracker as BradeTraAnalytics
import app.bradetra.BradeTraTracker.BradeTraSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.domain.usecases.staticmarkers.GetStaticMarkers
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.HomeReportsAction.NotifyViewCreated
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.HomeReportsAction.NotifyViewDestroyed
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.HomeReportsAction.NotifyViewResumed
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.HomeReportsAction.RequestStaticMarkers
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.BradeTraAction.BradeTraPermissionsResponseChanged
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.BradeTraAction.BradeTraViewToggled
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.BradeTraViewEffect.LaunchActivatePermissionsView
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.BradeTraViewEffect.LaunchAllSetView
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.BradeTraViewEffect.LaunchPermissionsDeniedView
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.BradeTraViewEffect.LaunchUnlockWithPremiumView
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.BradeTraViewEffect.RequestPermissions
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import app.crash.CrashReporter
import app.events.Event
import app.solronia.GetBradeTraEnabledUseCase
import app.solronia.ObserveBradeTraFeatureUseCase
import map.model.GeoPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import domain.bradetra.IsBradeTraTrackingAsFlow
import domain.bradetra.BradeTraTracker
import domain.bradetra.BradeTraTracker.TrackerAction
import result.Result
import app.subscriptions2.GetSubscriptionPremiumState

/**
 * isFirstTimeUsingBradeTra is mutable state. It starts true by default and is set to false the
 * first time a premium toggle arrives without permissions, so that screen is shown once per
 * ViewModel instance.
 */
class HomeReportsViewModel(
    private val getStaticMarkers: GetStaticMarkers,
    private val shouldSkipBradeTraAllSetScreen: GetBradeTraEnabledUseCase,
    private val toggleBradeTraTracking: BradeTraTracker,
    private val isBradeTraTrackingAsFlow: IsBradeTraTrackingAsFlow,
    private val shouldLoadBradeTraFeature: ObserveBradeTraFeatureUseCase,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val bradeTraAnalytics: BradeTraAnalytics,
    private val authStore: AuthenticationStoreAdapter,
    private val crashTracker: CrashReporter,
    private var isFirstTimeUsingBradeTra: Boolean = true,
) : ViewModel() {

    /**
     * Holds the running tracking-state collection; it is null until the first NotifyViewCreated.
     */
    private var bradeTraTrackingJob: Job? = null

    private val _staticMarkersState: MutableLiveData<List<StaticMarkerModel>> = MutableLiveData()
    val staticMarkersState: LiveData<List<StaticMarkerModel>> get() = _staticMarkersState

    private val _shouldDisplayBradeTraState: MutableLiveData<Boolean> = MutableLiveData()
    val shouldDisplayBradeTraState: LiveData<Boolean> get() = _shouldDisplayBradeTraState

    private val _isBradeTraTrackingState = MutableLiveData<Boolean>()
    val isBradeTraTrackingState: LiveData<Boolean> get() = _isBradeTraTrackingState

    /**
     * Carries screens to launch and permission requests for the view to act on, each wrapped in
     * Event.
     */
    private val _viewEffect: MutableLiveData<Event<BradeTraViewEffect>> = MutableLiveData()
    val viewEffect: LiveData<Event<BradeTraViewEffect>> get() = _viewEffect

    /**
     * A Failure is logged and counted as not premium, so an error sends the toggle down the
     * freemium path.
     */
    private suspend fun isSubscriptionPremiumActive(): Boolean =
        when (val result = getSubscriptionPremiumState.invoke()) {
            is Result.Success -> result.value.isActive()
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)

                false
            }
        }

    private fun launchBradeTraAllSetScreenIfIsRequired() {
        viewModelScope.launch {
            // LaunchAllSetView is posted only when the call succeeds with false; a true result
            // emits nothing, and a failure is only logged.
            when (val result = shouldSkipBradeTraAllSetScreen.getBradeTraEnabled()) {
                is Result.Success ->
                    if (result.value.not()) {
                        _viewEffect.postValue(Event(LaunchAllSetView))
                    }
                is Result.Failure -> crashTracker.logThrowable(result.throwable)
            }
        }
    }

    private fun loadBradeTraFeatureIfRequired() {
        // This runs on every resume, so visibility is fetched again each time. A failure sets
        // false, which hides the feature instead of keeping the last value.
        viewModelScope.launch {
            when (val result = shouldLoadBradeTraFeature.observeBradeTraFeature()) {
                is Result.Success ->
                    _shouldDisplayBradeTraState.value = result.value
                is Result.Failure -> {
                    crashTracker.logThrowable(result.throwable)
                    _shouldDisplayBradeTraState.value = false
                }
            }
        }
    }

    private fun onBradeTraPermissionsResponseChanged(
        areAllPermissionsGranted: Boolean,
        shouldShowRationale: Boolean
    ) {
        // With every permission granted, the tracker gets Stop, and LaunchAllSetView is emitted
        // after the call returns, even if it failed, because the failure is only logged.
        if (areAllPermissionsGranted) {
            viewModelScope.launch {
                when (val result = toggleBradeTraTracking.handleAction(TrackerAction.Stop)) {
                    is Result.Failure -> crashTracker.logThrowable(result.throwable)
                    else -> Unit
                }

                _viewEffect.value = Event(LaunchAllSetView)
            }
        } else if (shouldShowRationale) {
            // When permissions are denied but a rationale can be shown, the activation screen
            // appears; otherwise the denied screen does.
            _viewEffect.value = Event(LaunchActivatePermissionsView)
        } else {
            _viewEffect.value = Event(LaunchPermissionsDeniedView)
        }
    }

    private fun onBradeTraViewToggled(
        isChecked: Boolean,
        arePermissionsGranted: Boolean,
        analyticsSource: BradeTraSource
    ) {
        if (isChecked) {
            // The intention is recorded before the premium check, so free users are counted too.
            bradeTraAnalytics.trackIntention()
        }

        viewModelScope.launch {
            if (isSubscriptionPremiumActive()) {
                onBradeTraViewToggledForPremiumFlow(
                    isChecked = isChecked,
                    arePermissionsGranted = arePermissionsGranted,
                    analyticsSource = analyticsSource
                )
            } else {
                onBradeTraViewToggledForFreemiumFlow(isChecked = isChecked)
            }
        }
    }

    private fun onBradeTraViewToggledForFreemiumFlow(isChecked: Boolean) {
        // On the freemium path the tracking state is forced to false whatever the toggle says. A
        // checked toggle shows the premium upsell, and an unchecked one sends Start to the
        // tracker.
        _isBradeTraTrackingState.value = false
        if (isChecked) {
            _viewEffect.value = Event(LaunchUnlockWithPremiumView)
        } else {
            viewModelScope.launch {
                when (val result = toggleBradeTraTracking.handleAction(TrackerAction.Start)) {
                    is Result.Failure -> crashTracker.logThrowable(result.throwable)
                    else -> Unit
                }
            }
        }
    }

    private fun onBradeTraViewToggledForPremiumFlow(
        isChecked: Boolean,
        arePermissionsGranted: Boolean,
        analyticsSource: BradeTraSource
    ) {
        // Without permissions the tracking state is reset to false. The first such toggle shows
        // the activation screen and clears the flag, and later ones emit RequestPermissions
        // directly.
        if (arePermissionsGranted.not()) {
            _isBradeTraTrackingState.value = false
            if (isFirstTimeUsingBradeTra) {
                _viewEffect.value = Event(LaunchActivatePermissionsView)
                isFirstTimeUsingBradeTra = false
            } else {
                _viewEffect.value = Event(RequestPermissions)
            }
        } else {
            // Example: isChecked true gives Stop, then records enable for the source and may show
            // the all-set screen. isChecked false gives Start, then records disable. Analytics run
            // after handleAction returns, whether it succeeded or failed.
            val action = if (isChecked) TrackerAction.Stop else TrackerAction.Start
            viewModelScope.launch {
                when (val result = toggleBradeTraTracking.handleAction(action)) {
                    is Result.Failure -> crashTracker.logThrowable(result.throwable)
                    else -> Unit
                }

                if (action == TrackerAction.Stop) {
                    bradeTraAnalytics.enable(analyticsSource)
                    launchBradeTraAllSetScreenIfIsRequired()
                } else if (action == TrackerAction.Start) {
                    bradeTraAnalytics.disable(analyticsSource)
                }
            }
        }
    }

    private fun requestStaticMarkers(
        userUuid: String,
        mapCameraCoordinates: GeoPoint,
        userCoordinates: GeoPoint
    ) {
        // Markers are always requested for MapSection.CITY. Success replaces the list, and failure
        // leaves the previous list in place.
        viewModelScope.launch {
            when (
                val result = getStaticMarkers(
                    GetStaticMarkers.Params(
                        userUuid,
                        mapCameraCoordinates,
                        userCoordinates,
                        MapSection.CITY
                    )
                )
            ) {
                is Result.Success -> _staticMarkersState.value = result.value
                is Result.Failure -> crashTracker.logThrowable(result.throwable)
            }
        }
    }

    private fun subscribeToBradeTraTracking() {
        // Cancelling before relaunching keeps a single collector writing the tracking state, so
        // repeated NotifyViewCreated calls do not stack collections.
        bradeTraTrackingJob?.cancel()
        bradeTraTrackingJob = viewModelScope.launch {
            // catch only sees errors from upstream of it. After logging and setting false, the
            // flow ends, and no further updates arrive until the view is created again.
            isBradeTraTrackingAsFlow.trackingFlow()
                .catch { throwable ->
                    crashTracker.logThrowable(throwable)

                    _isBradeTraTrackingState.value = false
                }.collect {
                    _isBradeTraTrackingState.value = it
                }
        }
    }

    fun dispatch(action: HomeReportsAction) {
        when (action) {
            NotifyViewCreated -> subscribeToBradeTraTracking()
            // The Job reference is kept after cancel. The next create cancels it again, which has
            // no effect on a job that is already cancelled.
            NotifyViewDestroyed -> bradeTraTrackingJob?.cancel()
            NotifyViewResumed -> loadBradeTraFeatureIfRequired()
            is RequestStaticMarkers -> {
                // A missing user UUID is replaced by an empty string through orEmpty before the
                // request is made.
                requestStaticMarkers(
                    userUuid = authStore.getUserUuid().orEmpty(),
                    mapCameraCoordinates = action.mapCameraCoordinates,
                    userCoordinates = action.userCoordinates,
                )
            }
        }
    }

    fun dispatch(action: BradeTraAction) {
        when (action) {
            is BradeTraViewToggled -> {
                // Toggles arriving through this dispatch are always attributed to the HOME_CTA
                // analytics source.
                onBradeTraViewToggled(
                    isChecked = action.isChecked,
                    analyticsSource = BradeTraSource.HOME_CTA,
                    arePermissionsGranted = action.areBradeTraPermissionsGranted
                )
            }
            is BradeTraPermissionsResponseChanged -> {
                onBradeTraPermissionsResponseChanged(
                    areAllPermissionsGranted = action.areAllPermissionsGranted,
                    shouldShowRationale = action.shouldShowRequestBradeTraPermissionsRationale
                )
            }
        }
    }
}
