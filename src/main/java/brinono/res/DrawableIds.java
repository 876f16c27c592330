package brinono.res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class DrawableIds {
    public static final int icon = R.drawable.safetag_popup_icon;
}
