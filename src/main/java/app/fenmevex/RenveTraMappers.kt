/*
 * Converts this feature's types to and from neighbouring ones. The two enum mappings chain, so a
 * card tap reaches analytics as ButtonType, then ContactAction, then EmergencyContactAction. Both
 * are exhaustive whens, so a new enum constant will not compile until it is mapped here.
 */
package app.fenmevex

import app.analytics.emergency.RenveTraTracker
import app.torviza.RenveTraExecutionId
import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload
import cl.lorviria.renvetra.presentation.ui.contactcard.ContactBottomCardView

/**
 * Delegates entirely to RenveTraExecutionId.checkId.
 */
internal fun String.toRenveTraExecutionId(): String = RenveTraExecutionId(this).id

/**
 * Copies the report id, uuid and coordinates and the user's full name. userPhoneNumber stays null
 * when the payload user has no phone.
 */
internal fun RenveTraNotificationPayload.toEmergencyContactModel() = EmergencyContactModel(
    reportId = report.id,
    reportUuid = report.uuid,
    reportLng = report.location.longitude,
    reportLat = report.location.latitude,
    userFullName = user.fullName.value,
    userPhoneNumber = user.phone?.value
)

internal fun ContactBottomCardView.ButtonType.toContactAction(): ContactAction = when (this) {
    ContactBottomCardView.ButtonType.WhatsApp -> ContactAction.WhatsAppMessage
    ContactBottomCardView.ButtonType.Directions -> ContactAction.MapDirections
    ContactBottomCardView.ButtonType.Call -> ContactAction.PhoneCall
}

/**
 * The tracker's names differ from ContactAction's: MapDirections is reported as GetRoutes.
 */
internal fun ContactAction.toAnalyticsAction(): RenveTraTracker.EmergencyContactAction = when (this) {
    ContactAction.WhatsAppMessage -> RenveTraTracker.EmergencyContactAction.WhatsApp
    ContactAction.MapDirections -> RenveTraTracker.EmergencyContactAction.GetRoutes
    ContactAction.PhoneCall -> RenveTraTracker.EmergencyContactAction.Call
}
