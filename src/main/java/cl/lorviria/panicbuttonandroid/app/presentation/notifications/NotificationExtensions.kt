package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import cl.lorviria.shared.data.database.entities.Notification

object NotificationExtensions {
    /**
     * Keeps the items of this list that have no similar item in comparingTo, in their original
     * order. Duplicates within this list are kept.
     */
    fun List<Notification>.filterDistinct(
        comparingTo: List<Notification>
    ): List<Notification> {
        val result = mutableListOf<Notification>()
        for (bItem in this) {
            var isSimilar = false
            for (aItem in comparingTo) {
                if (aItem.isSimilarTo(bItem)) {
                    isSimilar = true
                    break
                }
            }
            if (!isSimilar) {
                result.add(bItem)
            }
        }
        return result
    }

    /**
     * Compares the displayed fields plus uuid, but not id or seen, so rows differing only in those
     * count as similar.
     */
    fun Notification.isSimilarTo(notification: Notification): Boolean {
        return uuid == notification.uuid &&
            headline == notification.headline &&
            subhead == notification.subhead &&
            imageUrl == notification.imageUrl &&
            link == notification.link &&
            badgeUrl == notification.badgeUrl &&
            createdAt == notification.createdAt
    }
}
