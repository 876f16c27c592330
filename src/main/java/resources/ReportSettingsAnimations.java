package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ReportSettingsAnimations {
    public static final int ANIMATION_TWO_BUTTONS = R.raw.report_settings_two_buttons;
}
