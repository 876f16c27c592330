/*
 * Builds the intent that opens report details, carrying the contact model, its report id and the
 * caller's source as extras, and holds the push notification type keys.
 */
package app.reportdetails

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import cl.lorviria.navigation.reportdetails.EmergencyContactModel

object ReportDetailsIntents: ActionIntentBase() {
    enum class ReportDetailsArg(val key: String) {
        EMERGENCY_CONTACT_MODEL("report_details.args.emergency_contact_model")
    }

    /**
     * The report id goes under its own plain key as well as inside the whole model.
     */
    fun createOpenIntent(context: Context, emergencyContactModel: EmergencyContactModel, source: String): Intent =
        internalIntent(context, "report_details.action.open")
            .putExtra(ReportDetailsArg.EMERGENCY_CONTACT_MODEL.key, emergencyContactModel)
            .putExtra("reportId", emergencyContactModel.reportId)
            .putExtra("source", source)

    enum class PushNotificationType(val key: String) {
        SPAM_ALERT_PUSH_NOTIFICATION("push_circles_alert_premium"),
        ALERT_PUSH_NOTIFICATION("push_circles_alert_freemium"),
    }
}
