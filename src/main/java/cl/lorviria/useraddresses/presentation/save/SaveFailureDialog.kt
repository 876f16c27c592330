/*
 * Shows a red, cancelable alert telling the user that saving failed, with a single OK button; the
 * title and message come from shared string resources.
 */
package cl.lorviria.useraddresses.presentation.save

import android.content.Context
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import app.ui.extensions.ResourceStrings

internal object SaveFailureDialog {

    fun showSaveFailureDialog(context: Context, action: (() -> Unit)?) {
        // The caller's action is passed as the dismiss callback rather than tied to the OK button,
        // and may be null.
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(ResourceStrings.saveFailureTitle),
            messageContent = DialogContent.ResourceContent(ResourceStrings.saveFailureMessage),
            positiveResId = android.R.string.ok,
            style = DialogStyle.BASIC_RED,
            canCancel = true,
            onDismiss = action
        )
    }

}
