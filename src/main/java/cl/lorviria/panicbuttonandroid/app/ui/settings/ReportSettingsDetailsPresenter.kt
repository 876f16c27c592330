/*
 * Presents the per-report-type settings screen: it builds toggle rows (map and notification) from
 * UserSettingsPreferences for the fixed reportTypeId and hands them to the view. It also resolves
 * the screen title, records toggles in analytics and writes changes back through
 * NotificationOptionsUpdater. onViewCreated asks the view for a title and loads rows, and
 * reloadItems re-reads the preferences. Toggle handling and saving take their own reportTypeId,
 * while reading uses the constructor's.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetReportTypeName
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsAnalytics
import app.crash.CrashReporter
import result.Result as Outcome
import app.localdata.UserSettingsPreferences
import app.notifications.OptionDestination
import app.notifications.ReportSettingsOption
import app.settings.NotificationOptionsUpdater
import timber.log.Timber

@Suppress("TooManyFunctions")
class ReportSettingsDetailsPresenter(
    val view: ReportSettingsDetailsContract.View,
    val reportTypeId: Int,
    val settingsPreferences: UserSettingsPreferences,
    val getReportTypeName: GetReportTypeName,
    val crashTracker: CrashReporter,
    private val reportsSettingsAnalytics: ReportSettingsAnalytics
) : ReportSettingsDetailsContract.Presenter {

    /**
     * Builds one row. The label text comes from the view, so string lookup stays in the UI layer,
     * and the enabled state is supplied by the caller.
     */
    private fun createOptionFor(
        optionType: OptionDestination,
        enabled: Boolean
    ): ReportSettingsOption {
        return ReportSettingsOption(
            label = view.getLabelFor(optionType),
            isEnabled = enabled,
            type = optionType
        )
    }

    /**
     * Only ids 72 and 70 match, and for them loadItems leaves out the map row.
     */
    private fun isMarketReportType(): Boolean {
        return reportTypeId == 72 || reportTypeId == 70
    }

    /**
     * Reads the flags fresh on each call, so reloadItems reflects values saved by updateSettings.
     * The map row comes first when present and the notification row last: id 70 yields one row, id
     * 5 yields two.
     */
    private fun loadItems() {
        val options = mutableListOf<ReportSettingsOption>()
        if (!isMarketReportType()) {
            options += createOptionFor(
                optionType = OptionDestination.MAP,
                enabled = settingsPreferences.isMapEnabled(reportTypeId)
            )
        }
        options += createOptionFor(
            optionType = OptionDestination.NOTIFICATION,
            enabled = settingsPreferences.isNotificationEnabled(reportTypeId)
        )
        view.showItems(options)
    }

    /**
     * A non-blank name wins. Otherwise a negative id is logged and the default string returned.
     * Otherwise a successful lookup replaces the default and a failure is logged and keeps it.
     * Example: name null, id 3, lookup succeeds with "X", result "X".
     */
    override suspend fun getUpdatedViewTitle(name: String?): String {
        var updatedTitle = view.getStringFrom(R.string.report_settings_title)
        if (name.isNullOrBlank().not()) {
            Timber.d("It's not necessary to retrieve name from use case")
            // name is non-null here because it passed the blank check, so the fallback after the
            // elvis is not reached.
            return name ?: updatedTitle
        }
        // Keeps negative ids from ever reaching the use case.
        if (reportTypeId < 0) {
            crashTracker.logException(IllegalArgumentException("Cannot get report name. Invalid reportTypeId"))
            return updatedTitle
        }
        when (val reportTypeNameResult = getReportTypeName(reportTypeId)) {
            is Outcome.Success -> {
                Timber.d("Report type name retrieved from local store: ${reportTypeNameResult.value}")
                updatedTitle = reportTypeNameResult.value
            }
            is Outcome.Failure -> {
                crashTracker.logThrowable(reportTypeNameResult.throwable)
            }
        }
        return updatedTitle
    }

    override fun onViewCreated() {
        // The title request is issued before the rows load; the view decides when to call
        // getUpdatedViewTitle.
        view.requestUpdatedReportName()
        loadItems()
    }

    override fun reloadItems() {
        loadItems()
    }

    override fun settingOptionChanged(
        reportTypeId: Int,
        reportSettingsOptionType: OptionDestination,
        enabled: Boolean
    ) {
        // Only records analytics; nothing is persisted here, which is the job of updateSettings.
        reportsSettingsAnalytics.trackOptionToggle(
            reportTypeId = reportTypeId,
            reportSettingsOptionType = reportSettingsOptionType,
            enabled = enabled
        )
    }

    override fun updateSettings(
        reportTypeId: Int?,
        optionType: OptionDestination,
        enabled: Boolean,
        callback: CallbackAdapter<DefaultResponse>
    ) {
        // A new updater is made per call but shares the preferences object that loadItems reads.
        // The nullable reportTypeId is passed through unchanged and the outcome is reported only
        // through callback.
        NotificationOptionsUpdater(settingsPreferences)
            .updateReportTypeOption(
                reportTypeId = reportTypeId,
                optionType = optionType,
                enabled = enabled,
                callback = callback
            )
    }
}
