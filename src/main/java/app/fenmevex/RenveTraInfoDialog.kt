/*
 * Shows one informational dialog with a title, a message and a single OK button in the basic red
 * style, all taken from string resources.
 */
package app.fenmevex

import android.content.Context
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import app.ui.extensions.ResourceStrings

internal object RenveTraInfoDialog {
    fun showDialog(context: Context, onDismiss: (() -> Unit)?) {
        // canCancel is passed as true, and onDismiss, when given, is forwarded unchanged to the
        // helper's callbacks.
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(ResourceStrings.spam_alert_dialog_title),
            messageContent = DialogContent.ResourceContent(ResourceStrings.spam_alert_dialog_message),
            positiveResId = android.R.string.ok,
            style = DialogStyle.BASIC_RED,
            canCancel = true,
            onDismiss = onDismiss
        )
    }
}
