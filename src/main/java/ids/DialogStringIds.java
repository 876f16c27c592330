/*
 * Holds the string resource ids for the new-address and edit-address dialogs and their accept and
 * cancel buttons, each one copied from R.string.
 */
package ids;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class DialogStringIds {
    public static final int cancelButton = R.string.cancel;
    public static final int confirmButton = R.string.accept;
    /**
     * The edit and new variants each pair a title with a message.
     */
    public static final int editAddressMessage = R.string.address_flow_edit_message;
    public static final int editAddressTitle = R.string.address_flow_edit_title;
    public static final int newAddressMessage = R.string.address_flow_new_message;
    public static final int newAddressTitle = R.string.address_flow_new_title;
}
