package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class BackgroundColors {
    public static final int black = R.color.black;
    public static final int green_sea = R.color.green_sea;
}
