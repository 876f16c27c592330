package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ThemeAttributes {
    public static final int navigationIcon = R.attr.navigationIcon;
}
