package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.notifications.UnregisterPushNotificationRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface APINotificationService {
    /**
     * The endpoint that registers push tokens (UserAPI); the body's type "unregister" removes it.
     */
    @POST("register-pushm")
    fun unregisterPushNotification(
        @Body body: UnregisterPushNotificationRequestBody
    ): Call<DefaultResponse>
}
