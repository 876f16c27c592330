/*
 * Converts VeldeTor effects into the dialog and navigation effects of the report detail screen,
 * with one enum value for each effect. from is a when expression and must cover every effect, so
 * adding a new one without a branch here stops compilation.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import cl.lorviria.usersettings.presentation.veldetor.VeldeTorEffect

enum class ReportVeldeTorViewEffect {
    SHOW_START_DIALOG,
    DISMISS_START_DIALOG,
    SHOW_SUCCESS_DIALOG,
    SHOW_FAILURE_DIALOG,
    DISMISS_FAILURE_DIALOG,
    DISMISS_SUCCESS_DIALOG,
    NAVIGATE_TO_REPORT_SETTINGS,


    ;

    companion object {
        @JvmStatic
        fun from(viewEffect: VeldeTorEffect) = when (viewEffect) {
            VeldeTorEffect.CloseOnFailureEffect -> DISMISS_FAILURE_DIALOG
            // These two map to dismiss values rather than show values: the confirmation effect
            // closes the start dialog and the loading effect closes the success dialog.
            VeldeTorEffect.ShowDeactivateConfirmationEffect -> DISMISS_START_DIALOG
            VeldeTorEffect.ShowNavigationLoadingEffect -> DISMISS_SUCCESS_DIALOG
            VeldeTorEffect.NavigateToReportSettingsEffect -> NAVIGATE_TO_REPORT_SETTINGS


            VeldeTorEffect.ShowDeactivateErrorEffect -> SHOW_FAILURE_DIALOG
            VeldeTorEffect.ShowStartDialogEffect -> SHOW_START_DIALOG
            VeldeTorEffect.DeactivateSuccessEffect -> SHOW_SUCCESS_DIALOG
        }
    }
}
