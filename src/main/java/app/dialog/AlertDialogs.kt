package app.dialog

import android.content.Context
import app.ui.extensions.ResourceStrings
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle

/**
 * Holds commonly-used alert dialogs
 */
object AlertDialogs {
    /**
     * Show a generic message dialog in the basic red style, with a title,
     * a content message and an OK button
     */
    fun showBasicRedDialog(context: Context, action: () -> Unit) {
        // The single button uses the platform OK string, and the dialog may also close on a touch
        // outside it.
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(ResourceStrings.title),
            messageContent = DialogContent.ResourceContent(ResourceStrings.message),
            positiveResId = android.R.string.ok,
            style = DialogStyle.BASIC_RED,
            canCancel = true,
            positiveCallback = action
        )
    }
}
