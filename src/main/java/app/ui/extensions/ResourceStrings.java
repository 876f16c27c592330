package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Texts of the shared UI components.
 */
public final class ResourceStrings {
    public static final int SECONDARY_BUTTON = R.string.secondary_button;
    public static final int confirmMessage = R.string.confirmMessage;
    public static final int confirmTitle = R.string.confirmTitle;
    public static final int dialogMessage = R.string.dialogMessage;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int discard_message = R.string.discard_message;
    public static final int discard_title = R.string.discard_title;
    public static final int generic_error_title = R.string.generic_error_title;
    public static final int message = R.string.message;
    public static final int offline_recovered_subtitle = R.string.offline_recovered_subtitle;
    public static final int offline_recovered_title = R.string.offline_recovered_title;
    public static final int offline_subtitle_v0 = R.string.offline_subtitle_v0;
    public static final int offline_title = R.string.offline_title;
    public static final int saveFailureMessage = R.string.saveFailureMessage;
    public static final int saveFailureTitle = R.string.saveFailureTitle;
    public static final int search = R.string.search;
    public static final int spam_alert_dialog_message = R.string.spam_alert_dialog_message;
    public static final int spam_alert_dialog_title = R.string.spam_alert_dialog_title;
    public static final int title = R.string.title;
}
