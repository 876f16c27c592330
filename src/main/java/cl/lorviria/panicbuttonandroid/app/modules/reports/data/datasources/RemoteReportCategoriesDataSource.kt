/*
 * Loads report categories from two remote services, one queried with the latitude and longitude of
 * the current location and one returning the full list. Both calls run inside withContext on the
 * injected dispatcher, which defaults to Dispatchers.IO, so callers may invoke them from any
 * coroutine.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses.GeographicalKeypadResponse
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses.ReportTypesResponse
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services.GeographicalKeypadService
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services.ReportCategoriesService
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteReportCategoriesDataSource(
    private val keypadService: GeographicalKeypadService,
    private val categoriesService: ReportCategoriesService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun getByLocation(params: SyncReportCategoriesParams):
        GeographicalKeypadResponse = withContext(dispatcher) {
        // Only the location's latitude and longitude are forwarded; any other fields of the params
        // are not read here.
        keypadService.get(
            latitude = params.currentLocation.latitude,
            longitude = params.currentLocation.longitude
        )
    }

    suspend fun getAll(): ReportTypesResponse = withContext(dispatcher) {
        categoriesService.getAll()
    }
}
