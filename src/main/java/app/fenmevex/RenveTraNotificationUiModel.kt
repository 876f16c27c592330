/*
 * Wraps a notification payload and builds display strings from it, falling back to defaults when
 * fields are missing or blank.
 */
package app.fenmevex

import android.content.Context
import app.alertres.StringRes
import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload
import util2.truncate

internal data class RenveTraNotificationUiModel(
    val notificationPayload: RenveTraNotificationPayload,
) {
    /**
     * Set once at construction from whether the user has a phone, not from the report description.
     * hasDescription returns it.
     */
    private val descriptionPresent = notificationPayload.user.phone != null

    // Emergency type ids 19, 18 and 17 have their own labels
    fun getEmergencyTypeLabel(context: Context, fallbackValue: String = "") = when (notificationPayload.report.typeId) {
        // Any other type id gives null here, so the result is fallbackValue. A matched label is
        // lowercased.
        19 -> StringRes.emergency_type_fire
        18 -> StringRes.emergency_type_accident
        17 -> StringRes.emergency_type_routine
        else -> null
    }?.let { context.getString(it).lowercase() } ?: fallbackValue

    /**
     * Whitespace-only text such as "  " trims to empty and gets the fallback string.
     */
    fun getDescription(context: Context) = notificationPayload.report.description
        ?.trim()
        ?.takeIf { !it.isBlank() }
        ?: context.getString(StringRes.user_fallback_description)

    /**
     * A null groupName gives "---".
     */
    fun getTruncatedName() = notificationPayload.groupName
        ?.let { it.truncate(10)?.toString() }
        ?: "---"

    fun hasDescription() = descriptionPresent
}
