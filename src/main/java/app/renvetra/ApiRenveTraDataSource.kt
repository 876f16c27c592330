/*
 * Exposes one suspend call that acknowledges a notification by ID through RenveTraService and
 * returns the Result from HttpApiUtils.handleApiRequest.
 */
package app.renvetra

import app.notification.AcknowledgeNotificationResponseDto
import cl.lorviria.renvetra.data.datasources.RenveTraService
import app.ui.util.HttpApiUtils
import result.Result

class ApiRenveTraDataSource(
    private val apiService: RenveTraService,
) {
    suspend fun acknowledgeBy(notificationId: String): Result<AcknowledgeNotificationResponseDto> =
        HttpApiUtils.handleApiRequest {
            apiService.acknowledgeNotification(notificationId)
        }
}
