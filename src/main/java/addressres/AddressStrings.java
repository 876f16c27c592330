/*
 * Gives the address screens' titles, dialog texts and loader text fixed names. Most constants
 * point to an address-specific R string.
 */
package addressres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AddressStrings {
    public static final int STATUS_TEXT = R.string.address_status_not_protected;
    public static final int address_detail_title = R.string.address_detail_title;
    public static final int confirm_dialog_message = R.string.address_confirm_dialog_message;
    /**
     * This constant and delete_dialog_negative both resolve to the shared cancel string, so
     * changing that resource changes both dialogs.
     */
    public static final int confirm_dialog_negative = R.string.cancel;
    /**
     * Points to the shared accept string rather than an address-specific one.
     */
    public static final int confirm_dialog_positive = R.string.accept;
    public static final int confirm_dialog_title = R.string.address_confirm_dialog_title;
    public static final int delete_address_title = R.string.delete_address_title;
    public static final int delete_dialog_message = R.string.address_delete_dialog_message;
    public static final int delete_dialog_negative = R.string.cancel;
    public static final int delete_dialog_positive = R.string.address_delete_dialog_positive;
    public static final int delete_dialog_title = R.string.address_delete_dialog_title;
    public static final int loader_deleting_address = R.string.address_loader_deleting;
    public static final int locateOnMapTitle = R.string.locate_on_map_title;
}
