package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ColorRes {
    public static final int a = R.color.premium_button_background;
    public static final int b = R.color.premium_button_text;
}
