/*
 * Stores the user's notification and report-type settings in one private SharedPreferences file
 * and reads them back with fallbacks for keys that were never written. Every write goes through
 * putValue, which picks a typed put from the value's runtime type and applies that one value as
 * its own edit. Each report type has a notify flag and a map flag under keys built from its id,
 * plus membership in a selected-id string set that is kept in step with the map flag and read by
 * getReportTypes. saveSettings stores a full settings snapshot, while the suspend methods run
 * single reads or writes on a caller-given coroutine context and wrap any thrown error in
 * Result.Failure.
 */
package app.localdata

import android.content.Context
import app.notifications.AppMessageSettings
import app.notifications.NotificationChannelType as NotificationChannel2
import app.notifications.NotificationSettings
import app.notifications.NotificationSettingsCategory
import app.notifications.OptionDestination
import app.notifications.ReportTypeSettingModel
import app.notifications.settings.CurrentReportTypeSettings
import kotlinx.coroutines.withContext
import result.Result
import kotlin.coroutines.CoroutineContext

class UserSettingsPreferences(private val context: Context, private val defaultEnabled: Boolean) {

    /**
     * Dispatches on the runtime type because callers pass Boolean, Long and string-set values
     * through the same path. A value of any type not listed matches no branch and is not written.
     */
    private fun putValue(key: String, value: Any) {
        when (value) {
            is Boolean -> {
                putBoolean(key, value)
            }

            is Long -> {
                putLong(key, value)
            }

            is Int -> {
                putInt(key, value)
            }

            is String -> {
                putString(key, value)
            }

            is Set<*> -> {
                // The cast is unchecked, so a caller must pass only sets whose elements are
                // Strings. A set holding other element types would fail later, when the elements
                // are read or stored.
                @Suppress("UNCHECKED_CAST")
                putStringSet(key, value as MutableSet<String>)
            }
        }
    }

    /**
     * Builds the per-type notify key, for example typeId 12 gives "type_12_notify". A null id is
     * interpolated as the text "null", giving "type_null_notify".
     */
    private fun notificationKeyFor(typeId: Number?): String = "type_${typeId}_notify"

    private fun mapKeyFor(typeId: Number?): String = "type_${typeId}_show_in_map"

    private fun removeKey(key: String) {
        context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    /**
     * Adds or removes one id in the stored selection set. For example, with {"3","5"} stored,
     * selecting 7 writes {"3","5","7"}, and deselecting 5 writes {"3"}. A null id is stored as the
     * string "null".
     */
    private fun setReportTypeSelected(
        reportTypeId: Int?,
        shouldSelect: Boolean,
    ) {
        val existingSet = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)
            .getStringSet(REPORT_TYPES_SELECTION_KEY, LinkedHashSet())

        if (existingSet != null) {
            // Builds a fresh set instead of editing the one getStringSet returned, because Android
            // does not allow changes to that returned instance.
            val updatedSet = LinkedHashSet<String>().apply {
                addAll(existingSet)
                val isSelected = existingSet.contains(reportTypeId.toString())
                if (shouldSelect) {
                    if (!isSelected) {
                        add(reportTypeId.toString())
                    }
                } else {
                    if (isSelected) {
                        remove(reportTypeId.toString())
                    }
                }
            }

            putValue(REPORT_TYPES_SELECTION_KEY, updatedSet)
        }
    }

    private fun loadAppMessageSettings(): AppMessageSettings? {
        val sharedPreferences = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)

        // Checking for the key first lets "never saved" come back as null, separate from a stored
        // false.
        if (!sharedPreferences.contains(KEY_APP_MESSAGE_SHOW_MARKET_NOTIFICATIONS_ENABLED_DIALOG)) {
            return null
        }

        val showDialog = sharedPreferences
            .getBoolean(KEY_APP_MESSAGE_SHOW_MARKET_NOTIFICATIONS_ENABLED_DIALOG, false)

        return AppMessageSettings(showDialog)
    }

    /**
     * Passing null removes the key, so a later loadAppMessageSettings returns null again rather
     * than a default object.
     */
    private fun saveAppMessageSettings(appMessageSettings: AppMessageSettings?) {
        if (appMessageSettings != null) {
            putValue(KEY_APP_MESSAGE_SHOW_MARKET_NOTIFICATIONS_ENABLED_DIALOG, appMessageSettings.showVeldeTorEnabledDialog)
        } else {
            removeKey(KEY_APP_MESSAGE_SHOW_MARKET_NOTIFICATIONS_ENABLED_DIALOG)
        }
    }

    /**
     * For each push or email flag, null removes the stored key, so isOptionEnabled then falls back
     * to its default of true for that option. The radius is written every time, whatever its
     * value.
     */
    private fun saveNotificationSettings(notificationSettings: NotificationSettings) {
        notificationSettings.groupsNewUser.push?.let {
            putValue(KEY_GROUPS_NEW_USER_PUSH, it)
        } ?: removeKey(KEY_GROUPS_NEW_USER_PUSH)

        notificationSettings.friendInvitations.push?.let {
            putValue(KEY_FRIEND_INVITATIONS_PUSH, it)
        } ?: removeKey(KEY_FRIEND_INVITATIONS_PUSH)

        notificationSettings.newsletter.push?.let {
            putValue(KEY_NEWSLETTER_PUSH, it)
        } ?: removeKey(KEY_NEWSLETTER_PUSH)

        notificationSettings.newsletter.email?.let {
            putValue(KEY_NEWSLETTER_EMAIL, it)
        } ?: removeKey(KEY_NEWSLETTER_EMAIL)

        notificationSettings.summary.push?.let {
            putValue(KEY_SUMMARY_PUSH, it)
        } ?: removeKey(KEY_SUMMARY_PUSH)

        notificationSettings.trendReport.push?.let {
            putValue(KEY_TREND_REPORT_PUSH, it)
        } ?: removeKey(KEY_TREND_REPORT_PUSH)

        notificationSettings.adsAndPromos.push?.let {
            putValue(KEY_ADS_PROMOS_PUSH, it)
        } ?: removeKey(KEY_ADS_PROMOS_PUSH)

        putValue(KEY_RADIUS, notificationSettings.radius)
    }

    /**
     * Overwrites the whole available-types set with the ids in this list, so types missing from
     * the list stop being listed. An empty list stores an empty set, which getAvailableReportTypes
     * returns as empty, not null.
     */
    private fun saveAvailableReportTypes(reportTypesSettings: List<ReportTypeSettingModel>) {
        val availableTypeIds = reportTypesSettings.map { it.typeId.toString() }
        putValue(KEY_AVAILABLE_REPORT_TYPES, availableTypeIds.toSet())
    }

    /**
     * A null notify or showInMap leaves the existing stored flag unchanged, unlike
     * saveNotificationSettings, which removes keys for null values.
     */
    private fun saveReportTypeSettings(reportTypesSettings: List<ReportTypeSettingModel>) {
        reportTypesSettings.forEach { setting ->
            setting.notify?.let { notify ->
                putValue(notificationKeyFor(setting.typeId), notify)
            }
            setting.showInMap?.let { showInMap ->
                putValue(mapKeyFor(setting.typeId), showInMap)
                // Keeps the selection set used by getReportTypes in step with the map flag just
                // written.
                setReportTypeSelected(setting.typeId, showInMap)
            }
        }
    }

    /**
     * Each put opens its own editor and calls apply, so the commit to disk happens asynchronously.
     * Multi-value saves such as saveSettings are therefore written as many separate commits, not
     * one atomic one.
     */
    private fun putBoolean(key: String, value: Boolean) {
        context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    private fun putInt(key: String, value: Int) {
        context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    private fun putLong(key: String, value: Long) {
        context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }

    private fun putString(key: String, value: String) {
        context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    private fun putStringSet(key: String, value: MutableSet<String>) {
        context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE).edit().putStringSet(key, value).apply()
    }

    /**
     * Performs the write on the supplied context and turns any exception into a Failure instead of
     * throwing it to the caller.
     */
    suspend fun updateAppMessageSettings(
        appMessageSettings: AppMessageSettings?,
        coroutineContext: CoroutineContext,
    ): Result<Unit> =
        withContext(coroutineContext) {
            try {
                saveAppMessageSettings(appMessageSettings)
                Result.Success(Unit)
            } catch (e: Throwable) {
                Result.Failure(e)
            }
        }

    /**
     * A key that was never stored reads as enabled. The channel argument matters only for
     * NEWSLETTER, and every other category has a single push key.
     */
    fun isOptionEnabled(optionType: NotificationSettingsCategory, detailsOptionType: NotificationChannel2): Boolean {
        val prefs = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)
        return when (optionType) {
            NotificationSettingsCategory.GROUPS -> prefs.getBoolean(KEY_GROUPS_NEW_USER_PUSH, true)
            NotificationSettingsCategory.FRIEND_INVITATIONS -> prefs.getBoolean(KEY_FRIEND_INVITATIONS_PUSH, true)
            NotificationSettingsCategory.NEWSLETTER -> when (detailsOptionType) {
                NotificationChannel2.PUSH -> prefs.getBoolean(KEY_NEWSLETTER_PUSH, true)
                NotificationChannel2.EMAIL -> prefs.getBoolean(KEY_NEWSLETTER_EMAIL, true)
            }

            NotificationSettingsCategory.SUMMARY -> prefs.getBoolean(KEY_SUMMARY_PUSH, true)
            NotificationSettingsCategory.TREND_REPORT -> prefs.getBoolean(KEY_TREND_REPORT_PUSH, true)
            NotificationSettingsCategory.ADS_PROMOS -> prefs.getBoolean(KEY_ADS_PROMOS_PUSH, true)
        }
    }

    /**
     * Mirrors isOptionEnabled key for key, so a value written here is the one read back there for
     * the same category and channel.
     */
    fun setNotificationOption(
        optionType: NotificationSettingsCategory,
        detailsOptionType: NotificationChannel2,
        enabled: Boolean,
    ) {
        when (optionType) {
            NotificationSettingsCategory.GROUPS -> putValue(KEY_GROUPS_NEW_USER_PUSH, enabled)
            NotificationSettingsCategory.FRIEND_INVITATIONS -> putValue(KEY_FRIEND_INVITATIONS_PUSH, enabled)
            NotificationSettingsCategory.NEWSLETTER -> when (detailsOptionType) {
                NotificationChannel2.PUSH -> putValue(KEY_NEWSLETTER_PUSH, enabled)
                NotificationChannel2.EMAIL -> putValue(KEY_NEWSLETTER_EMAIL, enabled)
            }

            NotificationSettingsCategory.SUMMARY -> putValue(KEY_SUMMARY_PUSH, enabled)
            NotificationSettingsCategory.TREND_REPORT -> putValue(KEY_TREND_REPORT_PUSH, enabled)
            NotificationSettingsCategory.ADS_PROMOS -> putValue(KEY_ADS_PROMOS_PUSH, enabled)
        }
    }

    suspend fun updateReportSetting(
        reportTypeId: Int?,
        optionType: OptionDestination,
        enabled: Boolean,
        coroutineContext: CoroutineContext,
    ): Result<Unit> =
        withContext(coroutineContext) {
            try {
                setReportSetting(reportTypeId, optionType, enabled)
                Result.Success(Unit)
            } catch (e: Throwable) {
                Result.Failure(e)
            }
        }

    /**
     * NOTIFICATION writes only the per-type notify key. MAP updates both the selection set and the
     * per-type map key.
     */
    fun setReportSetting(reportTypeId: Int?, optionType: OptionDestination, enabled: Boolean) {
        when (optionType) {
            OptionDestination.NOTIFICATION -> {
                val key = notificationKeyFor(reportTypeId)
                putValue(key, enabled)
            }

            OptionDestination.MAP -> {
                setReportTypeSelected(reportTypeId, enabled)
                val key = mapKeyFor(reportTypeId)
                putValue(key, enabled)
            }
        }
    }

    fun containsKey(key: String): Boolean {
        return context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE).contains(key)
    }

    /**
     * The defaultEnabled parameter shadows the constructor property of the same name and is the
     * value used for absent keys. For example, ids [4, 9] with only type_4_notify=false stored and
     * a default of true give (4, notify false, map true) and (9, true, true).
     */
    fun getReportTypeSettings(reportTypeIds: List<Int>, defaultEnabled: Boolean): List<CurrentReportTypeSettings> {
        val preferences = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)

        return reportTypeIds.map { typeId ->
            val notificationKey = notificationKeyFor(typeId)
            val mapKey = mapKeyFor(typeId)

            val notify = preferences.getBoolean(notificationKey, defaultEnabled)
            val showInMap = preferences.getBoolean(mapKey, defaultEnabled)
            CurrentReportTypeSettings(
                reportTypeId = typeId,
                shouldNotify = notify,
                shouldShowInMap = showInMap
            )
        }
    }

    suspend fun getAppMessageSettings(coroutineContext: CoroutineContext): Result<AppMessageSettings?> =
        withContext(coroutineContext) {
            try {
                Result.Success(loadAppMessageSettings())
            } catch (e: Throwable) {
                Result.Failure(e)
            }
        }

    /**
     * Returns null when available types were never saved, and an empty set when an empty list was
     * saved.
     */
    fun getAvailableReportTypes(): Set<String>? {
        return context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)
            .getStringSet(KEY_AVAILABLE_REPORT_TYPES, null)
    }

    fun getReportTypes(): String {
        val savedPreferences = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)
        // The copy into a LinkedHashSet is needed because the adds below must not change the
        // instance that SharedPreferences returned.
        val setTypes = savedPreferences.getStringSet(REPORT_TYPES_SELECTION_KEY, emptySet())?.let { LinkedHashSet(it) }

        if (setTypes.isNullOrEmpty()) {
            return ""
        }

        // Report types 70 and 72 are always part of a non-empty selection
        if (!setTypes.contains("70")) setTypes.add("70")
        if (!setTypes.contains("72")) setTypes.add("72")
        // For example, a stored {"3"} is returned as "3,70,72", and a missing or empty selection
        // returns "" without the two added ids.
        return setTypes.joinToString(",")
    }

    /**
     * Returns 0 when saveSettings has never run. The key literal must match the one that
     * saveSettings writes.
     */
    fun getTimestamp(): Long {
        val savedPreferences = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)
        return savedPreferences.getLong("timestamp", 0L)
    }

    fun setNewBadge() {
        putValue(IS_NEW_BADGE_AVAILABLE_KEY, true)
    }

    /**
     * An id with no stored flag counts as enabled. This default of true is fixed here, unlike
     * getReportTypeSettings, where the caller supplies the default.
     */
    fun isNotificationEnabled(integer: Int?): Boolean {
        val sharedPreferences = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(notificationKeyFor(integer), true)
    }

    fun isMapEnabled(integer: Int?): Boolean {
        val sharedPreferences = context.getSharedPreferences(CUSTOM_PREFS_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(mapKeyFor(integer), true)
    }

    /**
     * The available-types set is written before the per-type flags and the selection set. Because
     * each value is its own apply, a reader running at the same time can see a partly updated
     * snapshot.
     */
    fun saveSettings(
        timestamp: Long,
        lastSettingCreatedAt: Long,
        reportTypesSettings: List<ReportTypeSettingModel>,
        notificationSettings: NotificationSettings,
        appMessageSettings: AppMessageSettings?,
    ) {
        putValue("timestamp", timestamp)
        putValue("last_setting_created_at", lastSettingCreatedAt)
        saveAvailableReportTypes(reportTypesSettings)
        saveReportTypeSettings(reportTypesSettings)
        saveNotificationSettings(notificationSettings)
        saveAppMessageSettings(appMessageSettings)
    }

    companion object {
        private const val CUSTOM_PREFS_NAME = "report_settings_preferences"
        private const val REPORT_TYPES_PREF_KEY = "report_types"
        /**
         * This is the same preference entry as REPORT_TYPES_PREF_KEY, so both names read and write
         * one string set.
         */
        private const val REPORT_TYPES_SELECTION_KEY = REPORT_TYPES_PREF_KEY

        private const val KEY_GROUPS_NEW_USER_PUSH = "groups_new_user_push"
        private const val KEY_FRIEND_INVITATIONS_PUSH = "friend_invitations_push"
        private const val KEY_NEWSLETTER_PUSH = "newsletter_push"
        private const val KEY_NEWSLETTER_EMAIL = "newsletter_email"
        private const val KEY_SUMMARY_PUSH = "summary_push"
        private const val KEY_TREND_REPORT_PUSH = "trend_report_push"
        private const val KEY_RADIUS = "radius"
        private const val KEY_AVAILABLE_REPORT_TYPES = "available_report_types"
        private const val KEY_ADS_PROMOS_PUSH = "ads_promos_push"
        private const val IS_NEW_BADGE_AVAILABLE_KEY = "new_badge"
        private const val KEY_APP_MESSAGE_SHOW_MARKET_NOTIFICATIONS_ENABLED_DIALOG = "app_messages_show_market_notifications_dialog"
    }
}
