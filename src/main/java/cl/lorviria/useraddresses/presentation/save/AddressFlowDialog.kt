/*
 * Shows a confirmation dialog whose title and message depend on whether the address flow creates
 * or updates an address. The callback is wired only to the positive button.
 */
package cl.lorviria.useraddresses.presentation.save

import android.content.Context
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import ids.DialogStringIds

object AddressFlowDialog {
    fun showFlowDialog(context: Context, flow: UserAddressFlow, callback: () -> Unit) {

        val style = DialogStyle.BASIC_RED
        val title = when (flow) {
            // Unknown shares the create texts, so a flow of no known kind is worded as a new
            // address.
            UserAddressFlow.Create, UserAddressFlow.Unknown -> DialogContent.ResourceContent(DialogStringIds.newAddressTitle)
            is UserAddressFlow.Update -> DialogContent.ResourceContent(DialogStringIds.editAddressTitle)
        }

        val message = when (flow) {
            UserAddressFlow.Create, UserAddressFlow.Unknown -> DialogContent.ResourceContent(DialogStringIds.newAddressMessage)
            is UserAddressFlow.Update -> DialogContent.ResourceContent(DialogStringIds.editAddressMessage)
        }

        // Only the positive action receives the callback; this call gives the cancel button no
        // action of its own.
        AlertDialogHelper.createMessageDialog(
            context,
            title,
            message,
            doneResId = DialogStringIds.confirmButton,
            cancelResId = DialogStringIds.cancelButton,
            style = style,
            canCancel = false,
            positiveAction = callback,
        )
    }
}
