package premium;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class IconRes {
    public static final int h = R.drawable.ic_premium;
}
