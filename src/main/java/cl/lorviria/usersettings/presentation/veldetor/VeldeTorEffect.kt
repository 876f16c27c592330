/*
 * Sealed set of one-shot effects the view model posts, wrapped in Event, through viewEffect for
 * dialogs, loading, navigation and closing.
 */
package cl.lorviria.usersettings.presentation.veldetor

sealed interface VeldeTorEffect {
    object ShowStartDialogEffect : VeldeTorEffect
    object ShowDeactivateConfirmationEffect : VeldeTorEffect
    object ShowDeactivateErrorEffect : VeldeTorEffect
    object DeactivateSuccessEffect : VeldeTorEffect
    object CloseOnFailureEffect : VeldeTorEffect
    object NavigateToReportSettingsEffect : VeldeTorEffect
    object ShowNavigationLoadingEffect : VeldeTorEffect
}
