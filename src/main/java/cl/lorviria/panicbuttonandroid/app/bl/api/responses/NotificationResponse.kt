/*
 * One page of notifications, plus the fields inherited from DefaultResponse.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import cl.lorviria.shared.data.database.entities.Notification
import com.google.gson.annotations.Expose

data class NotificationResponse(
    @Expose
    val notifications: List<Notification>
) : DefaultResponse() {
    /**
     * The last notification's createdAt serves as the next-page key, and an empty list gives an
     * empty string.
     */
    fun getNextPage(): String {
        return if (notifications.isEmpty()) {
            ""
        } else notifications.last().createdAt
    }
}
