/*
 * Names three string resources of the notification modal as int constants: its description, its
 * title and its primary button's label.
 */
package veldetor.res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ReportSettingsStrings {
    public static final int MODAL_DESCRIPTION = R.string.notification_modal_description;
    public static final int MODAL_TITLE = R.string.notification_modal_title;
    public static final int PRIMARY_BUTTON = R.string.notification_modal_primary_button;
}
