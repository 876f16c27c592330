package cl.lorviria.useraddresses.presentation.save

import android.content.Context
import callbacks.Action
import common.Unit
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import ids.DialogStringIds

object AddressFlowDialog {
    fun showFlowDialog(context: Context, flow: UserAddressFlow, callback: Action<Unit>?) {

        val style = DialogStyle.BASIC_RED
        val title = when (flow) {
            // Unknown shares the Create wording, so any flow that is not an Update reads as a new
            // address.
            UserAddressFlow.Create, UserAddressFlow.Unknown -> DialogContent.ResourceContent(DialogStringIds.newAddressTitle)
            is UserAddressFlow.Update -> DialogContent.ResourceContent(DialogStringIds.editAddressTitle)
        }

        val message = when (flow) {
            UserAddressFlow.Create, UserAddressFlow.Unknown -> DialogContent.ResourceContent(DialogStringIds.newAddressMessage)
            is UserAddressFlow.Update -> DialogContent.ResourceContent(DialogStringIds.editAddressMessage)
        }

        // Passed isCancelable = false, so leaving the dialog is left to its buttons and the
        // callback.
        AlertDialogHelper.createMessageDialog(
            context,
            title,
            message,
            positiveButtonLabel = DialogStringIds.confirmButton,
            negativeButtonLabel = DialogStringIds.cancelButton,
            style,
            isCancelable = false,
            callback,
        )
    }
}
