/*
 * Shows a cancellable, red-styled alert with a fixed title and message from resources and a single
 * OK button, passing the optional dismiss callback through as the dialog's onDismiss.
 */
package app.brireno

import android.content.Context
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import app.ui.extensions.ResourceStrings

object ConnectAppDialogs {

    fun showErrorDialog(
        context: Context,
        dismiss: (() -> Unit)?,
    ) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(ResourceStrings.dialogTitle),
            messageContent = DialogContent.ResourceContent(ResourceStrings.dialogMessage),
            positiveResId = android.R.string.ok,
            style = DialogStyle.BASIC_RED,
            canCancel = true,
            onDismiss = dismiss,
        )
    }
}
