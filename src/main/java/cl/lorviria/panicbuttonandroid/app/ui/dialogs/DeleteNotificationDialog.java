package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cl.lorviria.panicbuttonandroid.app.R;

public class DeleteNotificationDialog extends DialogFragment {
    private static final String ARG_KEY_POSITION = "position";

    /*
     * The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     */
    public interface DeleteNotificationDialogListener {
        void onDialogPositiveClick(int position);
    }

    // Use this instance of the interface to deliver action events
    private DeleteNotificationDialogListener mListener;

    /**
     * Static Factory method.
     * Creates a new instance of the dialog to delete the notification.
     */
    public static DeleteNotificationDialog newInstance(int position) {
        final DeleteNotificationDialog deleteNotificationDialog = new DeleteNotificationDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_KEY_POSITION, position);
        deleteNotificationDialog.setArguments(args);
        return deleteNotificationDialog;
    }

    /**
     * Unlike DeleteContactDialog, the listener here is the host context, not a target fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the DeleteNotificationDialogListener so we can send events to the host
            mListener = (DeleteNotificationDialogListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement DeleteNotificationDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once and captured by the click listener, so the callback reports the same position
        // given to newInstance. Bundle.getInt returns 0 if the key is absent.
        final int position = getArguments().getInt(ARG_KEY_POSITION);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Add action buttons
        builder.setMessage(R.string.delete_request_prompt)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the positive button event back to the host activity
                        mListener.onDialogPositiveClick(position);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

        // Create the AlertDialog object and return it
        return  builder.create();
    }
}
