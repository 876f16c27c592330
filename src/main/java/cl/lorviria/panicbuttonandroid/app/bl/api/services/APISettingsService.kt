package cl.lorviria.panicbuttonandroid.app.bl.api.services

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import settings.SafeTagViewState
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT

interface APISettingsService {

    /**
     * The whole SafeTagViewState is serialized as the request body.
     */
    @PUT("user-settings")
    fun updateSettings(@Body body: SafeTagViewState): Call<DefaultResponse>

}
