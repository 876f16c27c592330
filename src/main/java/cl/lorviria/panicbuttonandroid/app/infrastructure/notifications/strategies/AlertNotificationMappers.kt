package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.AlertPushNotification

/**
 * Maps an alert payload to the report-details model. The report id becomes the model id and the
 * photo URL is always left empty.
 */
fun AlertPushNotification.toEmergencyContactModel() = EmergencyContactModel(
    id = reportId,
    photoUrl = "",
    latitude = latitude,
    longitude = longitude,
    userFullName = userFullName,
    phone = phone,
)
