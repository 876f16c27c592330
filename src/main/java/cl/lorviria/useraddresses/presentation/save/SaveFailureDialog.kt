package cl.lorviria.useraddresses.presentation.save

import android.content.Context
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import app.ui.extensions.ResourceStrings
import core.Completion
import functions.Action

internal object SaveFailureDialog {

    /**
     * The action is passed as the dismiss action and may be null. Because the dialog is
     * cancelable, it can also be closed without pressing OK.
     */
    fun showSaveFailureDialog(context: Context, action: Action<Completion>?) {
        AlertDialogHelper.showMessageDialog(
            context = context,
            title = DialogContent.Resource(ResourceStrings.saveFailureTitle),
            message = DialogContent.Resource(ResourceStrings.saveFailureMessage),
            okButtonText = android.R.string.ok,
            buttonStyle = DialogStyle.BASIC_RED,
            cancelable = true,
            dismissAction = action
        )
    }

}
