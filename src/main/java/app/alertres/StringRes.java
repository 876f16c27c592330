package app.alertres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StringRes {
    public static final int emergency_alert_forbidden_dialog_subtitle = R.string.emergency_alert_forbidden_dialog_subtitle;
    public static final int emergency_alert_forbidden_dialog_title = R.string.emergency_alert_forbidden_dialog_title;
    public static final int emergency_alert_premium_dialog_subtitle = R.string.emergency_alert_premium_dialog_subtitle;
    public static final int forbidden_dialog_button_positive = R.string.forbidden_dialog_button_positive;
}
