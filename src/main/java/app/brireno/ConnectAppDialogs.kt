package app.brireno

import android.content.Context
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import app.ui.extensions.ResourceStrings

object ConnectAppDialogs {

    /**
     * dismiss may be null. The dialog is cancelable, so it can be closed without pressing OK.
     */
    fun showErrorDialog(
        context: Context,
        dismiss: (() -> Unit)?,
    ) {
        AlertDialogHelper.showAlertDialog(
            context = context,
            title = DialogContent.ResourceContent(ResourceStrings.dialogTitle),
            message = DialogContent.ResourceContent(ResourceStrings.dialogMessage),
            positiveButtonTitleId = android.R.string.ok,
            dialogStyle = DialogStyle.BASIC_RED,
            cancelable = true,
            onDismiss = dismiss,
        )
    }
}
