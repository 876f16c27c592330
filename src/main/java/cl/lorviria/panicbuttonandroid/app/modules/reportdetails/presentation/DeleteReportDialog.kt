/*
 * Shows the three dialogs of the report-deletion flow: a confirmation, a failure prompt offering a
 * retry, and a success notice. Each one is built through AlertDialogHelper from string resources
 * and receives the caller's callback, so the caller decides what happens next.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent

object DeleteReportDialog {
    @JvmStatic
    fun showConfirm(
        context: Context,
        onDeleteSelected: () -> Unit
    ) {
        // Only the positive action is wired here; the cancel label is passed without a callback.
        AlertDialogHelper.createMessageDialog(
            context = context,
            title = DialogContent.ResourceContent(R.string.delete_report_alert_title),
            messageContent = DialogContent.ResourceContent(R.string.delete_report_alert_subtitle),
            doneResId = R.string.delete_report_alert_action,
            cancelResId = R.string.cancel,
            positiveAction = onDeleteSelected
        )
    }

    @JvmStatic
    fun showFailed(
        context: Context,
        onRetrySelected: () -> Unit
    ) {
        AlertDialogHelper.createMessageDialog(
            context = context,
            title = DialogContent.ResourceContent(R.string.delete_report_error_alert_title),
            messageContent = DialogContent.ResourceContent(R.string.delete_report_error_alert_subtitle),
            doneResId = R.string.delete_report_error_alert_action,
            cancelResId = R.string.cancel,
            positiveAction = onRetrySelected
        )
    }

    @JvmStatic
    fun showSuccess(
        context: Context,
        onDismiss: () -> Unit
    ) {
        // Unlike the other two dialogs, this uses the callbacks variant, passes no cancel label
        // and runs onDismiss instead of a positive action.
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(R.string.delete_report_success),
            messageContent = DialogContent.ResourceContent(R.string.delete_report_success_description),
            positiveResId = R.string.delete_report_success_got_it,
            onDismiss = onDismiss
        )
    }
}
