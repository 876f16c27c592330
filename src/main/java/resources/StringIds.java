/*
 * Copies string ids for confirmation dialogs, a destructive-action dialog, the delete-SafeTag
 * option and a permission-denied text; each field is named like its resource.
 */
package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StringIds {
    /**
     * The same R.string.cancel that TextRes.d and both ErrorMessageIds negative buttons hold.
     */
    public static final int cancel = R.string.cancel;
    public static final int confirmAction = R.string.confirmAction;
    public static final int confirmMessage = R.string.confirmMessage;
    public static final int confirmTitle = R.string.confirmTitle;
    public static final int deleteSafeTagOption = R.string.deleteSafeTagOption;
    public static final int destructiveConfirm = R.string.destructiveConfirm;
    public static final int destructiveMessage = R.string.destructiveMessage;
    public static final int destructiveTitle = R.string.destructiveTitle;
    public static final int permissionDenied = R.string.permissionDenied;
}
