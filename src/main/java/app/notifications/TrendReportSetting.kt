/*
 * Holds a single push flag that may be null rather than defaulting to false.
 */
package app.notifications

data class TrendReportSetting(
    val push: Boolean?,
)
