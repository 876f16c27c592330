/*
 * Copies the string ids of the market report settings prompt into fields named exactly like their
 * resources. The ids form two sets: one with a primary and a secondary button, and one with a
 * single button.
 */
package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ReportSettingsStrings {
    /**
     * Two-button set: primary and secondary button labels, then its description and title.
     */
    public static final int market_report_settings_button_primary = R.string.market_report_settings_button_primary;
    public static final int market_report_settings_button_secondary = R.string.market_report_settings_button_secondary;
    public static final int market_report_settings_description = R.string.market_report_settings_description;
    public static final int market_report_settings_title = R.string.market_report_settings_title;
    /**
     * Single-button set: its button label, description and title.
     */
    public static final int market_report_single_button_button = R.string.market_report_single_button_button;
    public static final int market_report_single_button_description = R.string.market_report_single_button_description;
    public static final int market_report_single_button_title = R.string.market_report_single_button_title;
}
