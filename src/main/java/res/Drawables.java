package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Drawables {
    public static final int backIcon = R.drawable.back_icon;
}
