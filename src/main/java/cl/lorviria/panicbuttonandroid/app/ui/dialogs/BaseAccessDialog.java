/*
 * Shows a two-button alert whose title and message come from the fragment's argument bundle, and
 * reports the positive choice to the host. onAttach must run first so that the host Context is
 * stored as the callback. onCreateDialog then reads both arguments, and a missing key fails at
 * once. The other button only closes the dialog.
 */
package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Base class for adding ability to subclasses of parsing title and message arguments
 * before building the dialog
 */
public class BaseAccessDialog extends DialogFragment
{
    protected static final String TITLE_KEY = "title";
    protected static final String MESSAGE_KEY = "message";

    /**
     * Set in onAttach to the host Context and read only by the positive button's listener.
     */
    private DialogCallback callback;

    private String parseMessage()
    {
        final Bundle bundle = getArguments();

        // Arguments holding MESSAGE_KEY must be set before the dialog is shown, or building the
        // dialog stops here.
        if (!bundle.containsKey(MESSAGE_KEY)) {
            throw new IllegalStateException("Subclass must provide a \"" + MESSAGE_KEY + "\" argument to the constructor");
        }

        return bundle.getString(MESSAGE_KEY);
    }

    private String parseTitle()
    {
        final Bundle bundle = getArguments();

        if (!bundle.containsKey(TITLE_KEY)) {
            throw new IllegalStateException("Subclass must provide a \"" + TITLE_KEY + "\" argument to the constructor");
        }
        return bundle.getString(TITLE_KEY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement DialogCallback makes attaching fail at once, rather than
        // later when OK is pressed.
        if (context instanceof DialogCallback) {
            this.callback = (DialogCallback) context;
        } else {
            throw new ClassCastException(context.getClass().getSimpleName() + " must implement DialogCallback");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog;

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(this.parseTitle());
        builder.setMessage(this.parseMessage());

        // Do nothing, but close the dialog
        builder.setNegativeButton(getString(R.string.edit), (dialog1, id) -> {
            // Do nothing
        });

        // AlertDialog dismisses itself after either button is clicked, so the negative listener
        // can stay empty and the positive one only has to notify the host.
        builder.setPositiveButton(getString(R.string.ok), (dialog2, id) -> callback.onPositiveClick());

        dialog = builder.create();
        return dialog;
    }

    public interface DialogCallback
    {

        void onPositiveClick();

    }
}
