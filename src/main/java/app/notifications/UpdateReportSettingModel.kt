/*
 * Describes one change: which report type, which of its two flags, and the new value.
 */
package app.notifications

data class UpdateReportSettingModel(
    val reportTypeId: Int,
    val optionType: OptionDestination,
    val newValue: Boolean,
)
