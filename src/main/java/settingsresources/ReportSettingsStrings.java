/*
 * Copies three string ids for the report settings options: the first and second option labels and
 * the no-options label.
 */
package settingsresources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ReportSettingsStrings {
    public static final int firstOptionLabel = R.string.report_settings_first_option_label;
    public static final int noOptionsLabel = R.string.report_settings_no_options_label;
    public static final int secondOptionLabel = R.string.report_settings_second_option_label;
}
