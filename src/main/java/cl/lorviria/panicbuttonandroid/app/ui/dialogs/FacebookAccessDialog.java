package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.os.Bundle;

/**
 * Asks the user to confirm the phone and e-mail of the Facebook sign-up form before the account is created. The host must implement
 * DialogCallback; its onPositiveClick sends the account data.
 */
public class FacebookAccessDialog extends BaseAccessDialog
{
    public static FacebookAccessDialog newInstance(String title, String message)
    {
        final Bundle arguments = new Bundle();
        arguments.putString(TITLE_KEY, title);
        arguments.putString(MESSAGE_KEY, message);

        final FacebookAccessDialog dialog = new FacebookAccessDialog();
        dialog.setArguments(arguments);
        return dialog;
    }
}
