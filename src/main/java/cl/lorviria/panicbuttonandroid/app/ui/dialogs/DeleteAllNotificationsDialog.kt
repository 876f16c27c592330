package cl.lorviria.panicbuttonandroid.app.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import cl.lorviria.panicbuttonandroid.app.R

/**
 * positiveListener runs on OK and negativeListener runs on Cancel. Each receives the dialog and
 * the clicked button's id.
 */
class DeleteAllNotificationsDialog(
    val positiveListener: (DialogInterface, Int) -> Unit,
    val negativeListener: (DialogInterface, Int) -> Unit,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.dialog_delete_all_notifications_message)
        builder.setPositiveButton(R.string.ok, positiveListener)
        builder.setNegativeButton(R.string.cancel, negativeListener)
        return builder.create()
    }
}
