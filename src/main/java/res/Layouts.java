package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Layouts {
    public static final int shiningView = R.layout.sf_shining_view;
    public static final int subscribeCardView = R.layout.sf_subscribe_card_view;
}
