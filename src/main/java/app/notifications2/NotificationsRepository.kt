/*
 * Fetches notifications from NotificationAPI page by page and keeps the first page cached in
 * NotificationDao. The nextPage cursor decides the flow: while it is null, a load counts as a
 * first-page request, whose success replaces the cache and whose failure falls back to cached
 * rows. Overlapping loads are dropped, not queued. The mark-as-seen methods update the server, the
 * cache, or both.
 */
package app.notifications2

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.toSFHttpApiException
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.NotificationResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.notifications.NotificationAPI
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.NotificationDao
import cl.lorviria.shared.data.database.entities.Notification
import result.Result
import result.resultOf

class NotificationsRepository {

    /**
     * Set before each call and cleared in both callbacks; while it is true, loadNotifications
     * returns without notifying the listener.
     */
    private var requestInProgress: Boolean = false
    /**
     * Cursor sent to the API; a null value, including a null next page from the server, makes the
     * next load a first-page request.
     */
    private var nextPage: String? = null

    private val pageSize = 20

    private val notificationDao: NotificationDao =
        LorviriaDatabase.getInstance(MainApplication.getInstance()).notificationDao()

    fun clearNotifications(page: Int) {
        notificationDao.deleteAll()
        NotificationAPI.deleteAllNotifications(page)
    }

    fun loadNotifications(
        page: Int,
        listener: NotificationsListener
    ) {

        // Read before the call, so both callbacks judge first-page status by the cursor at request
        // time, not after updateNextPage has run.
        val isFirstPageRequest = nextPage == null

        if (requestInProgress) return

        requestInProgress = true
        NotificationAPI.getNotifications(
            page,
            pageSize,
            nextPage,
            object : CallbackAdapter<NotificationResponse>() {

                override fun onSuccess(response: NotificationResponse?) {
                    requestInProgress = false
                    response?.let {
                        if (it.success) {

                            // Only a first page replaces the cache; later pages go to the listener
                            // without being stored.
                            if (isFirstPageRequest) {
                                notificationDao.deleteAll()
                                notificationDao.insertNotifications(it.notifications)
                            }

                            listener.notificationsReceived(it.notifications)
                            updateNextPage(response.getNextPage())
                        } else {
                            // A success flag of false takes the onError path; a null response
                            // clears the flag but notifies nobody.
                            onError(HttpError(-1, ""))
                        }
                    }
                }

                override fun onError(error: HttpError) {
                    requestInProgress = false
                    if (isFirstPageRequest) {
                        // Fall back to the cached notifications when the first page cannot be fetched
                        val notifications: List<Notification> =
                            notificationDao.getNotifications()
                        listener.notificationsReceived(notifications)
                        if (notifications.isNotEmpty()) {
                            // For example, with three cached rows the cursor becomes the third
                            // row's createdAt, so the next load is sent with it and is no longer a
                            // first page.
                            updateNextPage(notifications[notifications.lastIndex].createdAt)
                        }
                    } else {
                        // Failures on later pages reach the listener as errors instead of cached
                        // rows.
                        listener.onNotificationsError(error.toSFHttpApiException())
                    }
                }
            })
    }

    fun markNotificationAsSeen(notification: Notification) {
        NotificationAPI.markAsSeen(notification.uuid)
        notificationDao.updateNotification(listOf(notification))
    }

    fun markUuidAsSeen(notificationUuid: String) {
        NotificationAPI.markAsSeen(notificationUuid)
    }

    suspend fun markAsSeenAsync(notificationUUID: String): Result<Unit> = runCatching<Unit> {
        NotificationAPI.markAsSeenAsync(notificationUUID)
    }.resultOf()

    /**
     * Marks as seen, in the local cache, every notification whose link opens this report
     * (lorviria://report/{reportId}).
     */
    fun markReportNotificationsAsSeen(reportId: Int) {
        val reportNotifications = notificationDao.getNotifications().filter {
            val uri = it.getUri()
            uri.host == "report" && uri.lastPathSegment?.toIntOrNull() == reportId
        }
        reportNotifications.forEach { it.seen = 1 }
        notificationDao.updateNotification(reportNotifications)
    }

    fun markLinkAsSeen(link: String) {
        notificationDao.markAsSeen(link)
    }

    fun updateNextPage(nextPage: String?) {
        this.nextPage = nextPage
    }
}
