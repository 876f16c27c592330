/*
 * Gives the alert package eight string ids under fixed names: the texts of the forbidden and
 * premium alert dialogs, three emergency type labels and a fallback user description. Each points
 * to the R string of the same name.
 */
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
    public static final int emergency_type_fire = R.string.emergency_type_fire;
    public static final int emergency_type_accident = R.string.emergency_type_accident;
    public static final int emergency_type_routine = R.string.emergency_type_routine;
    public static final int user_fallback_description = R.string.user_fallback_description;
}
