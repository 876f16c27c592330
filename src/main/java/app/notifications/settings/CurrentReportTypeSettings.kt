/*
 * Report type id with non-nullable notify and show-on-map flags.
 */
package app.notifications.settings

data class CurrentReportTypeSettings(
    val reportTypeId: Int,
    val shouldNotify: Boolean,
    val shouldShowInMap: Boolean,
)
