package cl.lorviria.panicbuttonandroid.app.ui.dialogs;

import android.os.Bundle;

/**
 * Asks the user to confirm the phone number typed on the e-mail sign-up form before the account is created. The host must implement
 * DialogCallback; its onPositiveClick sends the account data.
 */
public class PhoneNumberAccessDialog extends BaseAccessDialog
{
    public static PhoneNumberAccessDialog newInstance(String title, String message)
    {
        final Bundle arguments = new Bundle();
        arguments.putString(TITLE_KEY, title);
        arguments.putString(MESSAGE_KEY, message);

        final PhoneNumberAccessDialog dialog = new PhoneNumberAccessDialog();
        dialog.setArguments(arguments);
        return dialog;
    }
}
