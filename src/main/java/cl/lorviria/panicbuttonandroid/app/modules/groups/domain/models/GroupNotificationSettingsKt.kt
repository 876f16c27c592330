/*
 * Adds a derived flag that is true exactly when member notifications are off. The owner and admin
 * flags play no part in it.
 */
@file:JvmName("GroupNotificationSettingsKt")

package cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models

val GroupNotificationSettings.shouldRestrictReportNotificationsToMembers: Boolean
    get() {
        return !isNotifyMembersEnabled
    }
