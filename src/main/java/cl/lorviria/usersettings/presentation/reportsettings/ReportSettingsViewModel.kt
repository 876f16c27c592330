/*
 * Runs the report settings screen: the view sends ReportSettingsAction values to dispatch, which
 * routes each one to a handler. Handlers publish screen state through viewState and navigation
 * through viewEffect. Creating the view records an analytics event, then fetches settings and
 * loads the local categories whether or not the fetch succeeded. The last loaded list is kept in
 * originalCategories, so filter changes are applied in memory without reloading. Each resume
 * reloads using the last filter query.
 */
package cl.lorviria.usersettings.presentation.reportsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.launch
import navigation.EntryPoints
import app.notifications.ReportCategoryWithTypes
import app.notifications.ReportTypeWithSettings
import result.Result
import timber.log.Timber
import usersettings.usecases.FetchReportSettings
import usersettings.usecases.GetReportCategoriesWithTypesByKeypad
import app.ui.util.LiveDataUtils.postEvent
import util2.isNotBlank
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsAnalytics.sourceMapper.toSource

/**
 * lastFilterQuery starts with whatever the creator passes in. It is overwritten by each non-null
 * filter change and reused on every resume.
 */
class ReportSettingsViewModel(
    private val fetchReportSettings: FetchReportSettings,
    private val getReportCategoriesWithTypes: GetReportCategoriesWithTypesByKeypad,
    private val reportsSettingsAnalytics: ReportSettingsAnalytics,
    private val crashTracker: CrashReporter,
    private var lastFilterQuery: CharSequence?,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _viewState = MutableLiveData<ReportSettingsState>()
    val viewState: LiveData<ReportSettingsState> get() = _viewState

    private val _viewEffect = MutableLiveData<Event<ReportSettingsNavigation>>()
    val viewEffect: LiveData<Event<ReportSettingsNavigation>> get() = _viewEffect

    /**
     * Empty until the first successful load, and filter changes are ignored while it stays empty.
     */
    private var originalCategories = emptyList<ReportCategoryWithTypes>()
    /**
     * If the saved state has no value under this key, the source falls back to UNKNOWN.
     */
    private val sourceNavArg: EntryPoints.Destination =
        savedStateHandle.get<String>("reports_settings.extra_source")?.let(EntryPoints.Destination::fromValue)
            ?: EntryPoints.Destination.UNKNOWN

    fun dispatch(action: ReportSettingsAction) {
        when (action) {
            ReportSettingsAction.ViewCreated -> onViewCreated()
            ReportSettingsAction.ViewResumed -> onViewResumed()
            is ReportSettingsAction.ItemSelected -> onItemModelSelected(action.selectedItemModel)
            ReportSettingsAction.ReloadRequested -> onReloadRequested()
            is ReportSettingsAction.FilterQueryChanged -> onFilterQueryChanged(action.query)
        }
    }

    private fun fetchSettings() {
        viewModelScope.launch {
            // Loading stays set until loadSettings replaces it, and refreshSettings skips its work
            // while that is so.
            _viewState.value = ReportSettingsState.Loading
            // A failed fetch is only logged. The categories are still loaded below, so the screen
            // can show whatever data is already stored.
            when (val result = fetchReportSettings.fetchReportSettings()) {
                is Result.Success -> {}
                is Result.Failure -> crashTracker.logThrowable(result.throwable)
            }
            loadSettings()
        }
    }

    /**
     * A null query marks a load without a filter, and only such loads report the off counts to
     * analytics. A blank query shows the full list but does not report the counts.
     */
    private suspend fun loadSettings(query: CharSequence? = null) {
        val categories = getReportCategoriesWithTypes.getCategoriesWithTypes()
        when (categories) {
            is Result.Success -> {
                originalCategories = categories.value
                // On resume lastFilterQuery may still be null, in which case the counts are
                // reported again. Once any filter text has been entered, resumes skip reporting.
                if (query == null) {
                    updateSettingsUserProperties(originalCategories.flatMap { it.reportTypes })
                }
                val nonNullQuery = query?.takeIf { it.isNotBlank() }
                val categoriesFiltered =
                    nonNullQuery?.let { originalCategories.filterCategories(it) } ?: originalCategories
                _viewState.value =
                    ReportSettingsState.Loaded(uiModels = categoriesFiltered.toCategoryItems())
            }
            is Result.Failure -> {
                crashTracker.logThrowable(categories.throwable)
                // Once the state is Error, filter changes are ignored until a reload or resume
                // produces Loaded again.
                _viewState.value = ReportSettingsState.Error
            }
        }
    }

    private fun onFilterQueryChanged(query: CharSequence?) {
        val currentViewState = _viewState.value
        if (currentViewState !is ReportSettingsState.Loaded) return
        if (originalCategories.isEmpty()) return
        // A null query changes nothing and keeps the old lastFilterQuery. A blank query is stored
        // and shows the full list.
        val nonNullQuery = query ?: return
        lastFilterQuery = nonNullQuery
        val categories =
            if (nonNullQuery.isBlank()) originalCategories else originalCategories.filterCategories(
                nonNullQuery,
            )

        Timber.d("filter applied {$nonNullQuery}")
        _viewState.value = ReportSettingsState.Loaded(categories.toCategoryItems())
    }

    private fun onItemModelSelected(selectedItemModel: ReportSettingsItemUiModel) {
        Timber.d("selected item {$selectedItemModel}")
        // Headers, spacers and any other non-Setting rows are ignored.
        val selectedType = (selectedItemModel as? ReportSettingsItemUiModel.Setting)?.reportType ?: return
        _viewEffect.postEvent(
            ReportSettingsNavigation.NavigateToDetails(
                reportTypeId = selectedType.type.id,
                reportTypeName = selectedType.type.name,
            ),
        )
    }

    /**
     * The reload runs without a query, so it shows the full list and reports the counts, while
     * lastFilterQuery keeps its old value.
     */
    private fun onReloadRequested() {
        refreshSettings()
    }

    private fun onViewCreated() {
        trackStartEvent()
        fetchSettings()
    }

    private fun onViewResumed() {
        refreshSettings(query = lastFilterQuery)
    }

    private fun refreshSettings(query: CharSequence? = null) {
        // Only fetchSettings sets Loading, so this check stops a refresh from overlapping a fetch
        // still in progress.
        if (_viewState.value == ReportSettingsState.Loading) return

        viewModelScope.launch {
            loadSettings(query)
        }
    }

    private fun trackStartEvent() {
        // If the source cannot be mapped, only a warning is logged and no viewed event is sent.
        when (val source = sourceNavArg.toSource()) {
            null -> Timber.w("invalid navArg source")
            else -> reportsSettingsAnalytics.trackViewed(source = source)
        }
    }

    /**
     * For example, with 5 types where 2 have notifications off and 1 is hidden from the map, the
     * call is setOffCounts(2, 1).
     */
    private fun updateSettingsUserProperties(reportTypesWithSettings: List<ReportTypeWithSettings>) {
        val notifyOffCount = reportTypesWithSettings.count { !it.shouldNotify }
        val visibleInMapOffCount = reportTypesWithSettings.count { !it.shouldShowInMap }
        reportsSettingsAnalytics.setOffCounts(notifyOffCount, visibleInMapOffCount)
    }
}
