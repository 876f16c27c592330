/*
 * Shows the dialogs of the details screen through shared dialog helpers: a red destructive
 * confirmation, a red plain confirmation and an options menu with a single delete entry. Confirm
 * callbacks are optional, and a null one is swapped for an empty lambda, so the positive button
 * always has an action to run.
 */
package cl.lorviria.brinono.presentation.details

import android.content.Context
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import resources.ColorIds
import resources.IconIds
import resources.StringIds
import ui.optionmenu.OptionsMenuDialog

object SafeTagDetailsDialogs {
    fun showDestructiveConfirmDialog(context: Context, onConfirm: (() -> Unit)?) {
        AlertDialogHelper.createMessageDialog(
            context = context,
            title = DialogContent.ResourceContent(StringIds.destructiveTitle),
            messageContent = DialogContent.ResourceContent(StringIds.destructiveMessage),
            doneResId = StringIds.destructiveConfirm,
            cancelResId = StringIds.cancel,
            positiveAction = onConfirm ?: {},
            style = DialogStyle.BASIC_RED,
            canCancel = true
        )
    }

    /**
     * Unlike the destructive dialog, this one does not pass canCancel, so cancellability is
     * whatever createMessageDialog uses by default.
     */
    fun showConfirmDialog(context: Context, onConfirm: (() -> Unit)?) {
        AlertDialogHelper.createMessageDialog(
            context = context,
            title = DialogContent.ResourceContent(StringIds.confirmTitle),
            messageContent = DialogContent.ResourceContent(StringIds.confirmMessage),
            doneResId = StringIds.confirmAction,
            cancelResId = StringIds.cancel,
            positiveAction = onConfirm ?: {},
            style = DialogStyle.BASIC_RED
        )
    }

    fun showOptionsMenu(context: Context, onDeleteSafeTagOptionSelected: () -> Unit) {
        val deleteOption = SFOptionsMenuItem(
            title = context.getString(StringIds.deleteSafeTagOption),
            icon = IconIds.delete,
            color = ColorIds.red,
            action = onDeleteSafeTagOptionSelected
        )

        OptionsMenuDialog.Builder(context = context)
            .setItems(listOf(deleteOption))
            .setListener(OptionsMenuItemClickListener)
            .show()
    }

    /**
     * Stateless singleton listener reused by every menu; it hands the tapped item to that item's
     * own performAction and holds no callback itself.
     */
    private object OptionsMenuItemClickListener : ((SFOptionsMenuItem) -> Unit) {

        override fun invoke(selectedOption: SFOptionsMenuItem) {
            selectedOption.performAction()
        }
    }
}
