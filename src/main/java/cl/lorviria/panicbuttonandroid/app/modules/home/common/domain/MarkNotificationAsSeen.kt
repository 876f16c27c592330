/*
 * Use case that marks one notification as seen by its UUID and returns the repository's Result
 * unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.domain

import app.notifications2.NotificationsRepository
import result.Result

/**
 * The repository defaults to a new NotificationsRepository but can be replaced through the
 * constructor.
 */
class MarkNotificationAsSeen(
    private val notificationsRepository: NotificationsRepository = NotificationsRepository(),
) {

    suspend operator fun invoke(notificationUuid: String): Result<Unit> {
        return notificationsRepository.markAsSeenAsync(notificationUuid)
    }

}
