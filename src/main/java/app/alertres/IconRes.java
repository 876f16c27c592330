package app.alertres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class IconRes {
    public static final int emergency_alert_icon = R.drawable.emergency_alert_icon;
}
