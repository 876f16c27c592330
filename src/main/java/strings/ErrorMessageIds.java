package strings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ErrorMessageIds {
    public static final int permissionDialogTitle = R.string.safetag_scan_permission_dialog_title;
    public static final int permissionDialogMessage = R.string.safetag_scan_permission_dialog_message;
    public static final int permissionDialogPositiveButton = R.string.safetag_scan_permission_dialog_positive;
    public static final int permissionDialogNegativeButton = R.string.safetag_scan_permission_dialog_negative;
    public static final int invalidTagTitle = R.string.safetag_scan_invalid_tag_title;
    public static final int invalidTagMessage = R.string.safetag_scan_invalid_tag_message;
    public static final int invalidTagPositiveButton = R.string.safetag_scan_invalid_tag_positive;
    public static final int invalidTagNegativeButton = R.string.safetag_scan_invalid_tag_negative;
    public static final int errorTitle = R.string.safetag_error_title;
}
