package cl.lorviria.panicbuttonandroid.app.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import cl.lorviria.panicbuttonandroid.app.R

/**
 * positiveListener runs on OK and negativeListener runs on Cancel. Each receives the dialog and
 * the clicked button's id. The defaults give the no-argument constructor that the fragment
 * manager needs to re-create the dialog; a re-created one only closes on either button.
 */
class DeleteAllNotificationsDialog(
    val positiveListener: (DialogInterface, Int) -> Unit = { _, _ -> },
    val negativeListener: (DialogInterface, Int) -> Unit = { _, _ -> },
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.dialog_delete_all_notifications_message)
        builder.setPositiveButton(R.string.ok, positiveListener)
        builder.setNegativeButton(R.string.cancel, negativeListener)
        return builder.create()
    }
}
