/*
 * Builds and launches the intents for the report screens: choosing a report type, creating a base
 * report, creating an emergency report and opening a web view report. Each "build" method fills an
 * Intent with extras under the shared keys below. Each "open" method passes that intent to
 * startActivity, or, in the ForResult variants, to startActivityForResult, so the calling activity
 * gets the result back under the given request code. The base and web view flows accept a null
 * position, while the emergency flow needs both a position and a Report.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.ChooseReportTypeActivity
import cl.lorviria.panicbuttonandroid.app.presentation.report.createreport.CreateReportWebViewActivity
import cl.lorviria.panicbuttonandroid.app.ui.report.CreateReportActivity
import cl.lorviria.panicbuttonandroid.app.ui.sos.CreateSosReportActivity
import cl.lorviria.shared.data.database.entities.reports.Report

import map.model.GeoPoint

object ReportsNavigation {

    /**
     * These keys are public so that callers and the target activities read extras under the same
     * names; changing a value stops those readers from finding extras put by the builders here.
     */
    const val KEY_REPORT_POSITION = ".KEY_POSITION"
    const val KEY_REPORT_TYPE = ".KEY_REPORT_TYPE"
    const val KEY_RESOURCE_NAME = "name_resource"
    const val KEY_EMERGENCY_REPORT = "emergency_report"
    const val EXTRA_FROM_SOURCE = "from_source"

    /**
     * buildChooseReportType stores the camera position under this key, even when it is null.
     */
    const val CHOOSE_REPORT_TYPE_MAP_CAMERA_POSITION_ARG = "choose_report_type.args.map_camera_pos"

    fun buildChooseReportType(context: Context, cameraPosition: GeoPoint?): Intent {
        return Intent(context, ChooseReportTypeActivity::class.java).apply {
            putExtra(CHOOSE_REPORT_TYPE_MAP_CAMERA_POSITION_ARG, cameraPosition)
        }
    }

    fun openChooseReportType(
        context: Context,
        cameraPosition: GeoPoint?,
    ) {
        context.startActivity(buildChooseReportType(context, cameraPosition))
    }

    /**
     * The base intent carries name, type, position and source. The emergency intent below carries
     * no source extra, but adds the Report under KEY_EMERGENCY_REPORT and needs a non-null
     * position.
     */
    fun buildCreateBaseReport(context: Context, reportName: String, reportType: Int, position: GeoPoint?, source: String): Intent {
        return Intent(context, CreateReportActivity::class.java).apply {
            putExtra(KEY_RESOURCE_NAME, reportName)
            putExtra(KEY_REPORT_TYPE, reportType)
            putExtra(KEY_REPORT_POSITION, position)
            putExtra(EXTRA_FROM_SOURCE, source)
        }
    }

    fun buildCreateEmergencyReport(context: Context, reportName: String, reportType: Int, report: Report, position: GeoPoint): Intent {
        return Intent(context, CreateSosReportActivity::class.java).apply {
            putExtra(KEY_RESOURCE_NAME, reportName)
            putExtra(KEY_REPORT_TYPE, reportType)
            putExtra(KEY_REPORT_POSITION, position)
            putExtra(KEY_EMERGENCY_REPORT, report)
        }
    }

    /**
     * Private, so the web view intent is reached only through the two openWebViewReport methods.
     * Its extras are set by CreateReportWebViewActivity.createIntent, not under the keys above.
     */
    private fun buildWebViewReport(context: Context, reportType: Int, position: GeoPoint?): Intent {
        return CreateReportWebViewActivity.createIntent(context, position, reportType)
    }

    fun openCreateBaseReport(context: Context, reportName: String, reportType: Int, position: GeoPoint?, source: String) {
        context.startActivity(buildCreateBaseReport(context, reportName, reportType, position, source))
    }

    /**
     * The activity also serves as the Context for building the intent, as in the other ForResult
     * methods.
     */
    fun openCreateBaseReportForResult(activity: Activity, requestCode: Int, reportName: String, reportType: Int, position: GeoPoint?, source: String) {
        activity.startActivityForResult(buildCreateBaseReport(activity, reportName, reportType, position, source), requestCode)
    }

    fun openCreateEmergencyReport(context: Context, reportName: String, reportType: Int, report: Report, position: GeoPoint) {
        context.startActivity(buildCreateEmergencyReport(context, reportName, reportType, report, position))
    }

    fun openCreateEmergencyReportForResult(activity: Activity, requestCode: Int, reportName: String, reportType: Int, report: Report, position: GeoPoint) {
        activity.startActivityForResult(buildCreateEmergencyReport(activity, reportName, reportType, report, position), requestCode)
    }

    fun openWebViewReport(context: Context, reportType: Int, position: GeoPoint?) {
        context.startActivity(buildWebViewReport(context, reportType, position))
    }

    fun openWebViewReportForResult(activity: Activity, requestCode: Int, reportType: Int, position: GeoPoint?) {
        activity.startActivityForResult(buildWebViewReport(activity, reportType, position), requestCode)
    }
}
