/*
 * Maps single-letter fields to string ids for sharing texts: the other-group message and title,
 * the info and plain messages, the live-location texts, the dialog title and a no-premium body,
 * plus cancel and accept.
 */
package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class TextRes {
    public static final int b = R.string.sharing_other_group_message;
    public static final int c = R.string.sharing_other_group_title;
    /**
     * Holds R.string.cancel, the same id as StringIds.cancel.
     */
    public static final int d = R.string.cancel;
    public static final int e = R.string.sharing_info_message;
    public static final int f = R.string.sharing_live_location_button;
    public static final int g = R.string.sharing_live_location_body;
    public static final int h = R.string.sharing_live_location_title;
    public static final int i = R.string.sharing_plain_message;
    public static final int j = R.string.sharing_dialog_title;
    public static final int k = R.string.accept;
    public static final int n = R.string.sharing_no_premium_body;
}
