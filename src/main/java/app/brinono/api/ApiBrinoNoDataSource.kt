/*
 * Calls the safe-tag endpoints of BrinoNoService as suspend functions, each returning a Result.
 * Control goes from the caller, through HttpApiUtils.handleApiRequest, into the injected service
 * and back. The class keeps no state of its own apart from that service.
 */
package app.brinono.api

import app.ui.util.HttpApiUtils
import cl.lorviria.brinono.data.datasources.api.BrinoNoService
import cl.lorviria.brinono.data.dtos.GetSafeTagItemsResponse
import cl.lorviria.brinono.data.dtos.SafeTagIsTakenResponse
import cl.lorviria.brinono.data.dtos.SimpleSuccessResponse
import cl.lorviria.brinono.data.dtos.TakeSafeTagRequestBody
import cl.lorviria.brinono.data.dtos.TakeSafeTagResponse
import cl.lorviria.brinono.data.dtos.UnlinkSafeTagItemResponse
import cl.lorviria.brinono.data.dtos.UpdateSafeTagItemRequest
import result.Result

/**
 * Each method wraps exactly one BrinoNoService call in HttpApiUtils.handleApiRequest. Callers
 * therefore receive a Result and never the bare service response.
 */
class ApiBrinoNoDataSource(
    private val brinoNoService: BrinoNoService,
) {
    suspend fun checkSafeTagIsTaken(
        safeTagUuid: String,
    ): Result<SafeTagIsTakenResponse> =
        HttpApiUtils.handleApiRequest {
            // The uuid is passed through as given. It is not checked for blank or malformed values
            // before the request.
            brinoNoService.checkSafeTagIsTaken(safeTagUuid)
        }

    suspend fun getSafeTagItems(): Result<GetSafeTagItemsResponse> =
        HttpApiUtils.handleApiRequest {
            brinoNoService.getSafeTagItems()
        }

    suspend fun partialUpdateSafeTagItem(
        request: UpdateSafeTagItemRequest,
    ): Result<SimpleSuccessResponse> =
        HttpApiUtils.handleApiRequest {
            // The request object is split here: its safeTagUuid and properties go to the service
            // as two separate arguments.
            brinoNoService.partialUpdateSafeTagItem(request.safeTagUuid, request.properties)
        }

    suspend fun takeSafeTag(
        safeTagUuid: String,
        requestBody: TakeSafeTagRequestBody,
    ): Result<TakeSafeTagResponse> =
        HttpApiUtils.handleApiRequest {
            // The path uuid and the request body travel as separate arguments. The body is handed
            // over as received.
            brinoNoService.takeSafeTag(safeTagUuid, requestBody)
        }

    suspend fun unlinkSafeTagItem(safeTagUuid: String): Result<UnlinkSafeTagItemResponse> =
        HttpApiUtils.handleApiRequest {
            brinoNoService.unlinkSafeTagItem(safeTagUuid)
        }
}
