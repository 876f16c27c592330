/*
 * Builds the benefits screen's two dialogs: one driven by an AlertDialogController whose callbacks
 * receive that controller, and one built from DialogStrings resources with a single confirm
 * button.
 */
package rentador

import alert.AlertDialogController
import android.content.Context
import android.view.View
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import strings.DialogStrings

object BenefitsDialogs {

    /**
     * Packs the two callbacks into a Config in this order and returns the controller; nothing here
     * shows it.
     */
    fun createBenefitsDialog(
        context: Context,
        onBodyLinkClicked: (AlertDialogController) -> Unit,
        onButtonClicked: (View, AlertDialogController) -> Unit,
    ): AlertDialogController {

        return AlertDialogController(
            context,
            AlertDialogController.Config(
                onBodyLinkClicked,
                onButtonClicked,
            ),
        )
    }

    /**
     * Title, message and button text all come from resource ids, and only the positive button has
     * a callback, which runs onConfirm.
     */
    fun showDialog(
        context: Context,
        onConfirm: () -> Unit,
    ) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(DialogStrings.titleRes),
            messageContent = DialogContent.ResourceContent(DialogStrings.messageRes),
            positiveResId = DialogStrings.buttonRes,
            positiveCallback = onConfirm
        )
    }
}
