/*
 * Retrofit declaration for the user-settings resource: GET reads notification settings as
 * NotificationSettingsDto, and PUT sends a request DTO as the body and returns BaseApiResponse.
 */
package cl.lorviria.usersettings.data.datasources.api

import cl.lorviria.shared.data.api.BaseApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

import app.notifications.settings.NotificationSettingsDto
import settings.NotificationSettingsRequestDto

interface UserSettingsService {

    @GET("user-settings")
    suspend fun getAll(): NotificationSettingsDto

    @PUT("user-settings")
    suspend fun update(@Body settings: NotificationSettingsRequestDto): BaseApiResponse
}
