/*
 * Retrofit endpoint that replaces the user's notification settings. The returned Call does nothing
 * until the caller executes or enqueues it.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import settings.NotificationSettingsRequestDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT

interface APISettingsService {

    /**
     * The whole NotificationSettingsRequestDto is serialized as the request body.
     */
    @PUT("user-settings")
    fun updateSettings(@Body body: NotificationSettingsRequestDto): Call<DefaultResponse>

}
