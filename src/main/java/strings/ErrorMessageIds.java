/*
 * Copies string ids for SafeTag error dialogs into fields: an unknown-error title, an invalid-tag
 * dialog and a camera-permission dialog, each with a title, message and two buttons.
 */
package strings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ErrorMessageIds {
    public static final int errorTitle = R.string.unknown_error_title;
    public static final int invalidTagMessage = R.string.safetag_invalid_tag_message;
    /**
     * Both negative buttons reuse R.string.cancel, as StringIds.cancel and TextRes.d do.
     */
    public static final int invalidTagNegativeButton = R.string.cancel;
    public static final int invalidTagPositiveButton = R.string.safetag_invalid_tag_retry;
    public static final int invalidTagTitle = R.string.safetag_invalid_tag_title;
    public static final int permissionDialogMessage = R.string.camera_permission_rationale;
    public static final int permissionDialogNegativeButton = R.string.cancel;
    public static final int permissionDialogPositiveButton = R.string.safetag_permission_dialog_settings;
    public static final int permissionDialogTitle = R.string.safetag_permission_dialog_title;
}
