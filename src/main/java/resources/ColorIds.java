package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ColorIds {
    public static final int red = R.color.red;
}
