package app.net.socket

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.WebReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.data.network.safeApiCall
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService
import map.model.GeoPoint

class WebReportService(private val reportsService: APIReportService) {

    suspend fun getReportCreationLink(code: String, zoom: Int, from: GeoPoint?, to: GeoPoint?): ResultWrapper<WebReportResponse> {
        // Each outcome is rebuilt as the same ResultWrapper case. The two points are sent as
        // separate latitude and longitude pairs, from before to; a missing point is left out.
        return when(val response = safeApiCall { reportsService.getWebReportLink(code, zoom, from?.latitude, from?.longitude, to?.latitude, to?.longitude) }) {
            is ResultWrapper.Error -> ResultWrapper.Error(response.code, response.exception)
            ResultWrapper.NetworkError -> ResultWrapper.NetworkError
            is ResultWrapper.Success -> ResultWrapper.Success(response.value)
        }
    }
}
