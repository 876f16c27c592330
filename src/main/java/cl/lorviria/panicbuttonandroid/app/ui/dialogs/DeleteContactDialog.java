package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Yes/cancel confirmation for deleting a contact. It takes no arguments and reports only to its
 * target fragment.
 */
public class DeleteContactDialog extends DialogFragment {


    /*
     * The target fragment of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     */

    public interface DeleteContactDialogListener {
        void onDialogPositiveClick();
    }

    // Use this instance of the interface to deliver action events
    private DeleteContactDialogListener mListener;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the target fragment. A target that does not implement
        // DeleteContactDialogListener fails here with ClassCastException when the dialog is
        // created.
        mListener = (DeleteContactDialogListener) this.getTargetFragment();
    }





    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_contact   );

        builder.setMessage(R.string.are_you_sure)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Send the positive button event back to the target fragment
                    mListener.onDialogPositiveClick();
                }
            })
            .setNegativeButton(R.string.circles_leave_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // AlertDialog buttons dismiss the dialog on their own, so this call changes
                    // nothing visible.
                    dialog.dismiss();

                }
            });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
