/*
 * Declares one suspending Retrofit POST call that acknowledges a notification, placing the
 * execution id in the URL path.
 */
package cl.lorviria.renvetra.data.datasources

import app.notification.AcknowledgeNotificationResponseDto
import retrofit2.http.POST
import retrofit2.http.Path

interface RenveTraService {

    @POST("/notifications/acknowledge/{executionId}")
    suspend fun acknowledgeNotification(@Path("executionId") executionId: String): AcknowledgeNotificationResponseDto
}
