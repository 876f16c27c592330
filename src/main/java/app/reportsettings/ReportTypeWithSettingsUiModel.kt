/*
 * Pairs a report type with whether it notifies and appears on the map.
 */
package app.reportsettings

data class ReportTypeWithSettingsUiModel(
    val type: ReportTypeUiModel,
    val shouldNotify: Boolean,
    val shouldShowInMap: Boolean
)
