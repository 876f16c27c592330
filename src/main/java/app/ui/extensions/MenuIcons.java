package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Dimensions and icons of the shared UI components.
 */
public final class MenuIcons {
    public static final int PADDING = R.dimen.padding;
    public static final int avatarSize = R.dimen.avatarSize;
    public static final int horizontalPadding = R.dimen.horizontalPadding;
    public static final int largeButtonHeight = R.dimen.largeButtonHeight;
    public static final int mediumButtonHeight = R.dimen.mediumButtonHeight;
    public static final int padding = R.dimen.padding;
    public static final int primary = R.drawable.primary;
    public static final int searchBarElevation = R.dimen.searchBarElevation;
    public static final int searchBarRadius = R.dimen.searchBarRadius;
    public static final int secondary = R.drawable.secondary;
    public static final int smallButtonHeight = R.dimen.smallButtonHeight;
    public static final int userMarker = R.dimen.userMarker;
    public static final int verticalPadding = R.dimen.verticalPadding;
}
