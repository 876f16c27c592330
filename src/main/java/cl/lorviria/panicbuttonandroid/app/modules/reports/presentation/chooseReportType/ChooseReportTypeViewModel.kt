/*
 * Backs a screen where the user picks a report type. The map camera position is read once from
 * saved state at construction, and every UI action enters through dispatch. Report tabs come from
 * a flow collected in one cancellable job; each emission is sorted and pushed into the tabs,
 * loading and error LiveData. Picking a type turns it into a domain type, chooses a navigation
 * target from its source and id, and emits a one-shot Event effect. Phone verification state is
 * worked out again on each resume, and it is null whenever the check is off or fails.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.crash.CrashReporter
import app.events.Event
import app.severity.LogLevel
import app.ui.util.LiveDataUtils
import app.ui.util.getString
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import infowindow.factory.InfoWindowViewsFactory
import map.model.GeoPoint
import result.Result
import usersettings.usecases.CheckUserAccountState
import usersettings.usecases.PhoneVerifyValidationFlag

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.ReportKeypadEvents
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.preferences.SyncReportCategoriesPrefs
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypes
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetKeypadReportTypesByInternetState
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetKeypadReportTypesParams
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SortReportTabsByCategory
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import cl.lorviria.shared.data.models.reports.ReportType
import cl.lorviria.shared.data.models.reports.ReportTypeSource
import cl.lorviria.shared.data.models.reports.ReportTypes

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.cancellation.CancellationException

class ChooseReportTypeViewModel(
    private val getReportTypes: GetKeypadReportTypesByInternetState,
    private val sortReportTabsByCategory: SortReportTabsByCategory,
    private val getCurrentLanguage: InfoWindowViewsFactory,
    private val getMinDistanceToSyncReportCategories: GetMinDistanceToSyncReportCategories,
    private val buildPlaceholderReport: BuildPlaceholderReport,
    private val syncReportCategoriesPrefs: SyncReportCategoriesPrefs,
    private val isUserPhoneVerified: CheckUserAccountState,
    private val isVerifyPhoneEnabled: PhoneVerifyValidationFlag,
    private val crashTracker: CrashReporter,
    private val analyticsTracker: Analytics,
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Holds the one running report-type collection. It is cancelled before a new request starts
     * and when the parent view goes to the background, so only one collector writes the tab state
     * at a time.
     */
    private var reportTypesJob: Job? = null
    private val _reportTabs = MutableLiveData<List<ReportTabWithTypes>>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<Throwable>()
    private val _viewEffect = MutableLiveData<Event<ChooseReportTypeViewEffect>>()
    private val _isUserPhoneVerifiedState = MutableLiveData<Boolean?>()
    /**
     * Only its isLoadedTabAlreadyTracked flag is read. It is replaced through copy once a
     * viewed-tab event has been sent.
     */
    private var analyticsState = ChooseReportTypeAnalyticsState()

    /**
     * Assigned only in init, from the saved-state key, and it can be null. Loading report types
     * and emergency navigation both stop when it is null.
     */
    private val currentMapCameraPosition: GeoPoint?
    var currentLangCode: String? = null
        private set

    val reportTabs: LiveData<List<ReportTabWithTypes>>
        get() = this._reportTabs
    val isLoading: LiveData<Boolean> get() = this._isLoading

    val error: LiveData<Throwable> get() = this._error
    val viewEffect: LiveData<Event<ChooseReportTypeViewEffect>>
        get() = this._viewEffect
    val isUserPhoneVerifiedState: LiveData<Boolean?>
        get() = this._isUserPhoneVerifiedState

    private fun buildNavigationEffectByTarget(
        target: CreateReportNavigationTarget,
        type: ReportType,
        langCode: String,
        mapCameraPosition: GeoPoint?
    ): Result<ChooseReportTypeViewEffect> {
        return when (target) {
            CreateReportNavigationTarget.BASE -> {
                Result.Success(
                    ChooseReportTypeViewEffect.NavigateToCreateBaseReport(
                        type,
                        mapCameraPosition,
                        langCode
                    )
                )
            }
            CreateReportNavigationTarget.EMERGENCY -> {
                // An emergency report needs a concrete position to build its placeholder report.
                // The Failure is passed to handleError by navigateToCreateReport. BASE and WEBVIEW
                // take the nullable position as it is.
                if (mapCameraPosition == null) {
                    return Result.Failure(IllegalArgumentException("Invalid map camera position"))
                }

                val initialReport = buildPlaceholderReport(
                    BuildPlaceholderReportArgs(type, langCode, mapCameraPosition)
                )

                ChooseReportTypeViewEffect.NavigateToCreateEmergencyReport(
                    type,
                    initialReport,
                    mapCameraPosition,
                    langCode
                ).let { Result.Success(it) }
            }
            CreateReportNavigationTarget.WEBVIEW -> {
                Result.Success(
                    ChooseReportTypeViewEffect.NavigateToCreateWebViewReport(
                        type,
                        mapCameraPosition
                    )
                )
            }
        }
    }

    private fun generateCreateNavigationTarget(
        type: ReportType
    ): CreateReportNavigationTarget {
        // Example: an INTERNAL type whose id ReportTypes flags as emergency goes to EMERGENCY. Any
        // other INTERNAL type goes to BASE, and a type from any other source goes to WEBVIEW.
        return if (type.source == ReportTypeSource.INTERNAL) {
            if (ReportTypes.isEmergencyType(type.id)) {
                CreateReportNavigationTarget.EMERGENCY
            } else {
                CreateReportNavigationTarget.BASE
            }
        } else {
            CreateReportNavigationTarget.WEBVIEW
        }
    }

    private fun handleError(throwable: Throwable, level: LogLevel = LogLevel.Normal) {
        // Cancellation arrives here when reportTypesJob is cancelled, either by a new request or
        // by the view going to the background. It is logged only, so no error is shown to the
        // user.
        if (throwable is CancellationException) {
            Timber.i(throwable, "Cancelling job")
            return
        }

        Timber.w("Error: $throwable | level: $level")
        crashTracker.logThrowable(throwable)

        // The throwable is wrapped with a localized generic message, and the log level is kept so
        // the view can decide how to present it. The second argument is true only for
        // LogLevel.Silent.
        setStateWith(
            IllegalViewStateException(
                getString(R.string.an_error_occurred_try_again),
                level,
                throwable
            ),
            level == LogLevel.Silent
        )
    }

    private fun handleViewGoesToBackground() {
        reportTypesJob?.cancel()
    }

    private fun loadPhoneNumberVerificationState() {
        viewModelScope.launch {
            // The remote flag is checked first, and the account is queried only when the flag is
            // enabled. A flag failure or a disabled flag publishes null. Otherwise the account
            // result is published, or null if that call fails.
            when (val flag = isVerifyPhoneEnabled.isPhoneVerifyValidationEnabled()) {
                is Result.Failure -> {
                    crashTracker.logThrowable(flag.throwable)
                    _isUserPhoneVerifiedState.value = null
                    return@launch
                }
                is Result.Success -> {
                    val isEnabled = flag.value
                    if (!isEnabled) {
                        _isUserPhoneVerifiedState.value = null
                        return@launch
                    }
                }
            }

            when (val account = isUserPhoneVerified.checkUserAccount()) {
                is Result.Success -> {
                    _isUserPhoneVerifiedState.value = account.value
                }
                is Result.Failure -> {
                    crashTracker.logThrowable(account.throwable)
                    _isUserPhoneVerifiedState.value = null
                }
            }
        }
    }

    private fun navigateBack(closeScreenSource: String) {
        Timber.d("Navigating back | source: $closeScreenSource")
        _viewEffect.value = Event(ChooseReportTypeViewEffect.NavigateBack)
    }

    private fun navigateToCreateReport(type: UiReportType) {
        // currentLangCode is null until the report-type flow has emitted at least once.
        val langCode = currentLangCode ?: run {
            crashTracker.logException(IllegalStateException("Null lang code"))
            return
        }

        val internalType = try {
            // A conversion failure goes to handleError, so it surfaces as the generic error state
            // and no navigation effect is emitted.
            type.toDomain(langCode)
        } catch (error: Throwable) {
            handleError(error)
            return
        }

        val target = generateCreateNavigationTarget(internalType)
        // Analytics are sent before the effect is built. An emergency selection that then fails
        // for lack of a position has still been tracked.
        trackNavigateToCreateReport(internalType, target)

        buildNavigationEffectByTarget(
            target,
            internalType,
            langCode,
            currentMapCameraPosition
        ).let { result ->
            when (result) {
                is Result.Success -> {
                    _viewEffect.value = Event(result.value)
                }
                is Result.Failure -> handleError(result.throwable)
            }
        }
    }

    private fun requestReportTypes(source: RequestReportTypeSource) {
        Timber.d("requestReportTypes() triggered | source: $source | Map camera position: $currentMapCameraPosition")
        // A null camera position gives null params, and the request is abandoned after logging.
        val params = currentMapCameraPosition?.toGetKeypadCategoriesParams()
        if (params == null) {
            crashTracker.logException(
                IllegalArgumentException("mapCameraPosition cannot be null")
            )
            return
        }

        // After a child view is recreated, no new request is made if one is in flight or if tabs
        // are already held. Only an empty or null tab list falls through to a fresh load.
        if (source == RequestReportTypeSource.CHILD_VIEW_CREATED) {
            val isLoadingData = _isLoading.value == true
            if (isLoadingData) {
                Timber.d("[CHILD_VIEW_CREATED] Is loading data, does not need to request data again")
                return
            }

            val isReportTabsAlreadyLoaded = _reportTabs.value.isNullOrEmpty() == false
            if (isReportTabsAlreadyLoaded) {
                Timber.d("[CHILD_VIEW_CREATED] Retrieving tabs from current viewmodel data because the views should been recreating")
                // Re-publishing the same list lets the recreated views' observers receive it. It
                // also clears loading and any error.
                setStateWith(requireNotNull(_reportTabs.value), false)
                return
            }

            Timber.d("[CHILD_VIEW_CREATED] Requesting data again because probably the fragments are re-attached")
        }

        // Set loading state and clears previous data & error
        setStateWith(emptyList(), true)

        // The previous job is cancelled first, so it cannot overwrite the new results. Its
        // CancellationException is ignored by handleError.
        reportTypesJob?.cancel()
        reportTypesJob = viewModelScope.launch {
            try {
                getReportTypes(params)
                    .collect {
                        // The language is read again on every emission. If its value is null,
                        // requireNotNull in the log line below throws, which ends the collection
                        // and goes to handleError.
                        currentLangCode = getCurrentLanguage.create().value

                        Timber.d("Collecting reportTabs. Total tabs: ${it.size} | Tabs: ${it.joinToString { tab -> tab.tab.localizedName[requireNotNull(currentLangCode)] + ", report types: ${tab.reportTypes.size}, source: ${tab.source}" }}")
                        val orderedReportTabs = sortReportTabsByCategory(it)

                        // Reset state with the new data; stays loading while it is empty
                        setStateWith(
                            orderedReportTabs,
                            isLoading = orderedReportTabs.isEmpty()
                        )

                        // With DATA_REQUESTED this sends the security-tab event only the first
                        // time, because the analytics state flag then suppresses it.
                        trackViewedTab(AnalyticsViewedTab.SECURITY, AnalyticsViewedTabSource.DATA_REQUESTED)
                    }
            } catch (error: Throwable) {
                handleError(error, LogLevel.Normal)
            }
        }
    }

    private fun setStateWith(error: Throwable, isLoading: Boolean) {
        _error.value = error
        _isLoading.value = isLoading
    }

    /**
     * A nullable receiver lets requestReportTypes turn a missing position directly into null
     * params. The params combine the new position, the last synced location, the minimum distance
     * and the current language.
     */
    private fun GeoPoint?.toGetKeypadCategoriesParams(): GetKeypadReportTypesParams? {
        if (this == null) {
            return null
        }
        val lastLocationRequestedByReportCategories = syncReportCategoriesPrefs.getLastSyncedLocation()
        val minThreshold = getMinDistanceToSyncReportCategories()
        return GetKeypadReportTypesParams(
            this,
            lastLocationRequestedByReportCategories,
            minThreshold,
            getCurrentLanguage.create()
        )
    }

    private fun trackNavigateToCreateReport(
        internalReportType: ReportType,
        target: CreateReportNavigationTarget
    ) {
        try {
            // Only BASE and EMERGENCY selections send an event, keyed by the type id as a string.
            // Any analytics failure is logged to the crash reporter and never blocks navigation.
            if (target == CreateReportNavigationTarget.BASE || target == CreateReportNavigationTarget.EMERGENCY) {
                ReportKeypadEvents.SelectedReportType(internalReportType.id.toString())
                    .let { event ->
                        analyticsTracker.trackEvent(AnalyticsProvider.AMPLITUDE, event)
                    }
                return
            }

            Timber.e("Currently, WebView reports are not tracked")
        } catch (error: Throwable) {
            crashTracker.logThrowable(error)
        }
    }

    private fun trackViewedTab(
        viewedTab: AnalyticsViewedTab?,
        viewedTabSource: AnalyticsViewedTabSource,
    ) {
        if (viewedTab == null) {
            Timber.w("Invalid viewed tab")
            return
        }

        // Tab changes are always tracked. A data-driven view is tracked at most once for the
        // lifetime of this ViewModel.
        if (analyticsState.isLoadedTabAlreadyTracked && viewedTabSource == AnalyticsViewedTabSource.DATA_REQUESTED) {
            return
        }

        val event = when(viewedTab) {
            AnalyticsViewedTab.SECURITY -> ReportKeypadEvents.ViewedSecurityTab
            AnalyticsViewedTab.NEIGHBORHOOD -> ReportKeypadEvents.ViewedNeighborhoodTab
        }

        analyticsTracker.trackEvent(AnalyticsProvider.AMPLITUDE, event)
        // Setting the flag here means a TAB_CHANGED event also suppresses any later DATA_REQUESTED
        // events.
        analyticsState = analyticsState.copy(isLoadedTabAlreadyTracked = true)
    }

    private fun validateMapCameraPosition() {
        if (currentMapCameraPosition != null) {
            return
        }

        // A missing position is reported at Fatal level as soon as the ViewModel is built. That
        // lets the view react before any load is attempted.
        return handleError(
            IllegalArgumentException("Invalid map camera position"),
            LogLevel.Fatal
        )
    }

    /**
     * This is the single entry point for view actions. NotifyUnknownError is accepted, but it only
     * writes a log line.
     */
    fun dispatch(action: ChooseReportTypeAction) {
        when (action) {
            is ChooseReportTypeAction.NotifyUnknownError -> {
                Timber.w("Action not implemented")
            }
            is ChooseReportTypeAction.TryNavigateToCreateReport -> {
                navigateToCreateReport(action.selectedReportType)
            }
            is ChooseReportTypeAction.RequestReportTypes -> {
                requestReportTypes(action.source)
            }
            is ChooseReportTypeAction.TryCloseScreen -> {
                navigateBack(action.source)
            }
            is ChooseReportTypeAction.TrackViewedTab -> {
                trackViewedTab(action.viewedTab, AnalyticsViewedTabSource.TAB_CHANGED)
            }
            is ChooseReportTypeAction.NotifyParentViewGoesToBackground -> {
                handleViewGoesToBackground()
            }
            ChooseReportTypeAction.NotifyViewResumed -> {
                loadPhoneNumberVerificationState()
            }
            ChooseReportTypeAction.VerifyPhoneSelected -> {
                // The verify-phone effect carries the fixed origin string "creating_report",
                // unlike the other effects, which are assigned directly to the LiveData value.
                LiveDataUtils.postEvent(
                    _viewEffect,
                    ChooseReportTypeViewEffect.NavigateToVerifyPhone(
                        "creating_report"
                    )
                )
            }
        }
    }


    /**
     * Passing null for isLoading leaves the loading state as it is. The error is always cleared,
     * so a successful emission hides any earlier error.
     */
    private fun setStateWith(reportTabs: List<ReportTabWithTypes>, isLoading: Boolean? = null) {
        this._reportTabs.value = reportTabs
        isLoading?.let {
            this._isLoading.value = it
        }
        _error.value = null
    }

    enum class CreateReportNavigationTarget {
        BASE,
        EMERGENCY,
        WEBVIEW
    }

    private enum class AnalyticsViewedTabSource {
        DATA_REQUESTED,
        TAB_CHANGED
    }

    /**
     * This block runs after all the property initializers above it. Because of that, the LiveData
     * fields used by handleError already exist when validateMapCameraPosition runs.
     */
    init {
        Timber.d("Saved state: ${savedStateHandle.keys()}")
        currentMapCameraPosition = savedStateHandle["choose_report_type.args.map_camera_pos"]

        validateMapCameraPosition()
    }
}
