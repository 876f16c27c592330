package strings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ReportSettingsStrings {
    public static final int TITLE = R.string.report_settings_title;
}
