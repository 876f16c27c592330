package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Drawables of the shared UI components.
 */
public final class AppDrawables {
    public static final int MODAL_MAIN_IMAGE = R.drawable.modal_main_image;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int badge_check = R.drawable.badge_check;
    public static final int bg_circular_step = R.drawable.bg_circular_step;
    public static final int divider = R.drawable.divider;
    public static final int ic_delete = R.drawable.ic_delete;
    public static final int iconError = R.drawable.icon_error;
    public static final int iconSuccess = R.drawable.icon_success;
    public static final int illustration_report_single_button = R.drawable.illustration_report_single_button;
    public static final int markerAvatar = R.drawable.marker_avatar;
    public static final int no_internet = R.drawable.no_internet;
    public static final int outlineActive = R.drawable.outline_active;
    public static final int outlineDisabled = R.drawable.outline_disabled;
    public static final int outlineError = R.drawable.outline_error;
    public static final int outlineFocused = R.drawable.outline_focused;
    public static final int outlineSuccess = R.drawable.outline_success;
    public static final int outlinedButtonBackground = R.drawable.outlined_button_background;
    public static final int placeholderIcon = R.drawable.placeholder_icon;
    public static final int upIcon = R.drawable.up_icon;
}
