/*
 * Remote data source that forwards a location body to the service's save call, wrapped in
 * HttpApiUtils.handleApiRequest to produce a Result.
 */
package app.lorridex

import cl.lorviria.bradetra.data.datasources.BradeTraService
import app.ui.util.HttpApiUtils
import bradetra.dto.SaveBradeTraLocationBody
import bradetra.dto.SaveBradeTraLocationResponse
import result.Result

class ApiBradeTraDataSource(
    private val bradeTraService: BradeTraService
) {
    suspend fun saveLocation(location: SaveBradeTraLocationBody): Result<SaveBradeTraLocationResponse> {
        return HttpApiUtils.handleApiRequest {
            bradeTraService.saveCurrentLocation(location)
        }
    }
}
