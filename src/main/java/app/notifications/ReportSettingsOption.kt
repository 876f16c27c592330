/*
 * One toggle entry; isEnabled is a var, so changing it also changes equals and hashCode.
 */
package app.notifications

data class ReportSettingsOption(
    val label: String,
    var isEnabled: Boolean,
    val type: OptionDestination,
)
