/*
 * Builds a stream of keypad report tabs with their report types that follows connectivity changes.
 * invoke watches the internet-state flow, and flatMapLatest swaps in a fresh repository flow for
 * each connectivity value, cancelling the previous one. When connected, it first asks
 * NeedToSyncReportCategories for a flag and passes that to the repository. When offline, that
 * check is skipped and each emitted tab is narrowed to offline-capable report types.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypes
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.supportOffline
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportCategoriesRepository
import app.networkstate.RequestInternetState as NetworkStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import timber.log.Timber

class GetKeypadReportTypesByInternetState(
    private val requestInternetState: NetworkStateFlow,
    private val needToSyncReportCategories: NeedToSyncReportCategories,
    private val reportCategoriesRepository: ReportCategoriesRepository,
) {

    private fun filterByInternetConnection(
        flowTabWithTypes: Flow<List<ReportTabWithTypes>>,
        isConnected: Boolean,
    ): Flow<List<ReportTabWithTypes>> {
        // When connected, the repository lists pass through unchanged.
        if (isConnected) {
            return flowTabWithTypes
        }

        // Offline, each tab keeps only types with supportOffline, and its reportTypeIds is rebuilt
        // from them so the two stay consistent: for example, types 1, 2 and 3 with only 2
        // offline-capable give reportTypeIds [2]. Tabs left empty are still emitted.
        return flowTabWithTypes.map { tabWithTypes ->
            tabWithTypes.map { tabWithTypes ->
                val reportTypes = tabWithTypes.reportTypes
                    // save only reports supports offline
                    .filter { it.supportOffline }

                val tab = tabWithTypes.tab.copy(
                    reportTypeIds = reportTypes.map { it.id },
                )
                tabWithTypes.copy(
                    tab = tab,
                    reportTypes = reportTypes,
                )
            }
        }
    }

    private suspend fun getKeypadReportTypes(
        inputParams: GetKeypadReportTypesParams,
        isConnected: Boolean,
    ): Flow<List<ReportTabWithTypes>> {
        // The sync check runs only when connected; offline, the flag is always false.
        val needToSyncCategories = if (isConnected) {
            needToSyncReportCategories(inputParams)
        } else {
            false
        }

        val categories = reportCategoriesRepository.getTypesByTab(
            syncReportCategoriesParams = inputParams.toSyncParams(),
            reportTypesFromEmbed = needToSyncCategories,
        )
        return filterByInternetConnection(
            flowTabWithTypes = categories,
            isConnected = isConnected,
        )
    }

    operator fun invoke(getKeypadReportTypesParams: GetKeypadReportTypesParams): Flow<List<ReportTabWithTypes>> {
        // Each new connectivity value cancels the previous inner flow, so the caller sees lists
        // for the latest state only.
        return requestInternetState.getInternetState().flatMapLatest { isConnected ->
            Timber.d("isConnected: $isConnected")
            getKeypadReportTypes(getKeypadReportTypesParams, isConnected)
        }
    }
}
