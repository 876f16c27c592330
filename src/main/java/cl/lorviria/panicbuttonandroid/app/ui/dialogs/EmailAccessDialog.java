package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.os.Bundle;

/**
 * Asks the user to confirm the e-mail typed on the phone sign-up form before the account is created. The host must implement
 * DialogCallback; its onPositiveClick sends the account data.
 */
public class EmailAccessDialog extends BaseAccessDialog
{
    public static EmailAccessDialog newInstance(String title, String message)
    {
        final Bundle arguments = new Bundle();
        arguments.putString(TITLE_KEY, title);
        arguments.putString(MESSAGE_KEY, message);

        final EmailAccessDialog dialog = new EmailAccessDialog();
        dialog.setArguments(arguments);
        return dialog;
    }
}
