package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Styles and themes of the shared UI components.
 */
public final class AppStyles {
    public static final int autoSizeType = R.style.TextAppearance_SF_AutoSize;
    public static final int bottomSheetTheme = R.style.ThemeOverlay_SF_BottomSheetDialog;
    public static final int clearLegacyPreferences = R.style.Widget_SF_CircularStepView;
    public static final int deepLinkNavigatorFactory = R.style.Widget_SF_AvatarView;
    public static final int defaultTheme = R.style.ThemeOverlay_SF_OptionsMenu;
    public static final int dialogBasic = R.style.ThemeOverlay_SF_Dialog_Basic;
    public static final int dialogBasicRed = R.style.ThemeOverlay_SF_Dialog_BasicRed;
    public static final int initialsViewStyle = R.style.Widget_SF_InitialsView;
    public static final int messageText = R.style.TextAppearance_SF_Message;
    public static final int safeDialog = R.style.ThemeOverlay_SF_SafeDialog;
}
