package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Attrs {
    public static final int subscribeCardViewStyle = R.attr.subscribeCardViewStyle;
}
