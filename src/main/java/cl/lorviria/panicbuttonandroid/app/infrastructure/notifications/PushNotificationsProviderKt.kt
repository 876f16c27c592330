/*
 * Converts NotificationProvider GOOGLE to FCM and HUAWEI to HMS; JvmName fixes the Java class
 * name.
 */
@file:JvmName("PushNotificationsProviderKt")

package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationProvider

fun NotificationProvider.toType() = when(this) {
    NotificationProvider.GOOGLE -> PushNotificationsProvider.FCM
    NotificationProvider.HUAWEI -> PushNotificationsProvider.HMS
}
