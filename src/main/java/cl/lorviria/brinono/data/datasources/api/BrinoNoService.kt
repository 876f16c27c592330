/*
 * Declares the Retrofit calls for tag items as suspend functions, so they must be called from a
 * coroutine, and each reply is parsed into the DTO given as its return type. Four of the five
 * calls put the tag UUID into the URL path. Writes send either a loose map (PATCH) or a typed body
 * (POST).
 */
package cl.lorviria.brinono.data.datasources.api

import cl.lorviria.brinono.data.dtos.GetSafeTagItemsResponse
import cl.lorviria.brinono.data.dtos.SafeTagIsTakenResponse
import cl.lorviria.brinono.data.dtos.SimpleSuccessResponse
import cl.lorviria.brinono.data.dtos.TakeSafeTagRequestBody
import cl.lorviria.brinono.data.dtos.TakeSafeTagResponse
import cl.lorviria.brinono.data.dtos.UnlinkSafeTagItemResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BrinoNoService {
    /**
     * Takes no tag id. The reply carries a total count alongside the list of items.
     */
    @GET("brinono/items")
    suspend fun getSafeTagItems(): GetSafeTagItemsResponse

    /**
     * Only asks whether the tag is linked, which the reply returns as a single flag.
     */
    @GET("brinono/{tagUuid}/taken")
    suspend fun checkSafeTagIsTaken(@Path("tagUuid") tagUuid: String): SafeTagIsTakenResponse

    /**
     * A PUT with no body, so the path segment is the only thing that identifies the tag.
     */
    @PUT("brinono/{tagUuid}/unlink")
    suspend fun unlinkSafeTagItem(@Path("tagUuid") tagUuid: String): UnlinkSafeTagItemResponse

    // Retrofit rejects wildcard types in @Body parameters
    @JvmSuppressWildcards
    @PATCH("brinono/{tagUuid}")
    suspend fun partialUpdateSafeTagItem(
        @Path("tagUuid") tagUuid: String,
        @Body body: Map<String, Any?>
    ): SimpleSuccessResponse

    /**
     * Sends a typed body in which name is required, unlike the PATCH above, whose map may hold any
     * keys and null values.
     */
    @POST("brinono/{tagUuid}/take")
    suspend fun takeSafeTag(
        @Path("tagUuid") tagUuid: String,
        @Body body: TakeSafeTagRequestBody
    ): TakeSafeTagResponse
}
