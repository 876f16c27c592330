package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AppColors {
    public static final int white = R.color.white;
}
