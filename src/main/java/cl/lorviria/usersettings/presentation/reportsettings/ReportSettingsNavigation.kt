/*
 * Navigation results of the screen: going back, or opening one report type's details.
 */
package cl.lorviria.usersettings.presentation.reportsettings

sealed interface ReportSettingsNavigation {
    object NavigateBack : ReportSettingsNavigation
    data class NavigateToDetails(val reportTypeId: Int, val reportTypeName: String) : ReportSettingsNavigation
}
