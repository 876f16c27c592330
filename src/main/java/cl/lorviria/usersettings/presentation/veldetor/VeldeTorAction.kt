/*
 * Sealed set of inputs that VeldeTorViewModel.dispatch accepts; only NotifyViewCreated carries
 * data, the navigation flag and the report type id.
 */
package cl.lorviria.usersettings.presentation.veldetor

sealed interface VeldeTorAction {
    data class NotifyViewCreated(val isNotificationNavigation: Boolean, val reportTypeId: Int) : VeldeTorAction
    object DeactivateSelectedAction : VeldeTorAction
    object RetryDeactivateAction : VeldeTorAction
    object KeepActivatedAction : VeldeTorAction
    object NavigateToReportSettingsAction : VeldeTorAction
    object CloseOnFailureAction : VeldeTorAction
}
