package uikit;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StyleRes {
    public static final int Widget_ContactBottomCardView = R.style.Widget_ContactBottomCardView;
}
