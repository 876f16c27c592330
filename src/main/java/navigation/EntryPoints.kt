/*
 * Builds the intents that open the report settings screens: the main screen, with the source
 * destination as an extra, and one report type's settings, with its id and name. Both start from
 * internalIntent of ActionIntentBase with their own action string.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase

/**
 * Entry points of the report settings screens. The destination the user came from travels as the
 * "reports_settings.extra_source" extra, read back with Destination.fromValue.
 */
object EntryPoints : ActionIntentBase() {

    private const val ACTION_REPORT_SETTINGS = "reports_settings.action.open"
    private const val ACTION_REPORT_TYPE_SETTINGS = "reports_settings.details.action.open"
    private const val EXTRA_SOURCE = "reports_settings.extra_source"
    /**
     * The type screen's extra keys are the bare "id" and "name", unlike the prefixed source key;
     * the receiving screen must read exactly these.
     */
    private const val EXTRA_REPORT_TYPE_ID = "id"
    private const val EXTRA_REPORT_TYPE_NAME = "name"

    /**
     * value is the string written into the source extra.
     */
    enum class Destination(val value: String) {
        PUSH_NOTIFICATION("push_notification"),
        HOME_MAP("home_map"),
        REPORT_DETAILS("report_details"),
        APP_SETTINGS("app_settings"),
        DEEP_LINK("deep_link"),
        UNKNOWN("unknown");

        companion object {
            /**
             * An unmatched string gives null, not UNKNOWN; for example "settings" returns null.
             */
            @JvmStatic
            fun fromValue(value: String): Destination? = entries.firstOrNull { it.value == value }
        }
    }

    val instance: EntryPoints
        get() = this

    @JvmStatic
    fun createIntent(context: Context, source: Destination): Intent =
        internalIntent(context, ACTION_REPORT_SETTINGS).putExtra(EXTRA_SOURCE, source.value)

    /**
     * A second name for createIntent with a Destination; it returns the same intent.
     */
    @JvmStatic
    fun destinationIntent(context: Context, destination: Destination): Intent = createIntent(context, destination)

    /**
     * Starts the main report settings screen from activity, with destination recorded as the
     * source.
     */
    @JvmStatic
    fun navigateTo(activity: Activity, destination: Destination) {
        activity.startActivity(createIntent(activity, destination))
    }

    /**
     * A null reportTypeName is still put, so the "name" key is present with a null value.
     */
    @JvmStatic
    fun createIntent(context: Context, reportTypeId: Int, reportTypeName: String?): Intent =
        internalIntent(context, ACTION_REPORT_TYPE_SETTINGS)
            .putExtra(EXTRA_REPORT_TYPE_ID, reportTypeId)
            .putExtra(EXTRA_REPORT_TYPE_NAME, reportTypeName)

    /**
     * A second name for the three-argument createIntent.
     */
    @JvmStatic
    fun reportTypeSettingsIntent(context: Context, reportTypeId: Int, reportTypeName: String?): Intent =
        createIntent(context, reportTypeId, reportTypeName)
}
