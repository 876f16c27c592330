package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.AlertPushNotification

/**
 * Maps an alert payload to the report-details model. The report uuid is always left empty.
 */
fun AlertPushNotification.toEmergencyContactModel() = EmergencyContactModel(
    reportId = reportId,
    reportUuid = "",
    reportLat = latitude,
    reportLng = longitude,
    userFullName = userFullName,
    userPhoneNumber = phone,
)
