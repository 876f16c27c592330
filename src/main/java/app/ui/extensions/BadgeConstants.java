package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Colours of the shared UI components.
 */
public final class BadgeConstants {
    public static final int BadgeColorMagenta = R.color.BadgeColorMagenta;
    public static final int DEFAULT = R.color.toolbar_default;
    public static final int LINK = R.color.link;
    public static final int UNSELECTED_BUTTON_BACKGROUND_COLOR = R.color.unselected_button_background_color;
    public static final int backgroundColor = R.color.backgroundColor;
    public static final int buttonColor = R.color.buttonColor;
    public static final int buttonTextColor = R.color.buttonTextColor;
    public static final int counterDefault = R.color.counterDefault;
    public static final int counterLimit = R.color.counterLimit;
    public static final int counterWarning = R.color.counterWarning;
    public static final int disabledButtonColor = R.color.disabledButtonColor;
    public static final int error = R.color.error;
    public static final int linkColor = R.color.linkColor;
    public static final int menuItemColor = R.color.menuItemColor;
    public static final int neutral = R.color.neutral;
    public static final int premium_badge = R.drawable.premium_badge;
    public static final int primaryText = R.color.primaryText;
    public static final int searchBarBackground = R.color.searchBarBackground;
    public static final int success = R.color.success;
    public static final int tintColor = R.color.tintColor;
}
