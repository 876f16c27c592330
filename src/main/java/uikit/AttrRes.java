package uikit;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AttrRes {
    public static final int contactBottomCardViewStyle = R.attr.contactBottomCardViewStyle;
}
