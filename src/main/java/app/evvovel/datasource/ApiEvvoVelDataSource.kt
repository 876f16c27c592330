/*
 * Wraps three EvvoVelApiService calls. Each call is handed as a lambda to
 * HttpApiUtils.handleApiRequest, so callers receive a Result rather than the raw service response.
 * Only the injected service is held, so the methods share no state and need no call order.
 */
package app.evvovel.datasource

import cl.lorviria.evvovel.data.datasources.EvvoVelApiService
import evvovel.dto.EvvoVelGroupSessionCounterResponse
import evvovel.dto.EvvoVelGroupSessionResponse
import evvovel.dto.EvvoVelSaveLocationBody
import evvovel.dto.EvvoVelSaveLocationResponse
import result.Result
import app.ui.util.HttpApiUtils

class ApiEvvoVelDataSource(
    private val evvoVelApiService: EvvoVelApiService
) {

    /**
     * prevCategoryCode is passed unchanged to getCurrentGroupSession, with no checks made here.
     */
    suspend fun getCurrentGroupSessionByCode(prevCategoryCode: String): Result<EvvoVelGroupSessionResponse> {
        return HttpApiUtils.handleApiRequest(
            {
                evvoVelApiService.getCurrentGroupSession(prevCategoryCode)
            }
        )
    }

    suspend fun getCurrentGroupSessionCounter(code: String): Result<EvvoVelGroupSessionCounterResponse> {
        return HttpApiUtils.handleApiRequest({
            evvoVelApiService.getCurrentGroupSessionCounter(code)
        })
    }

    /**
     * The code and the location body are passed to the service in this same order.
     */
    suspend fun saveCurrentLocation(
        code: String, location: EvvoVelSaveLocationBody
    ): Result<EvvoVelSaveLocationResponse> {
        return HttpApiUtils.handleApiRequest(
            {
                evvoVelApiService.saveCurrentLocation(
                    code, location
                )
            }
        )
    }
}
