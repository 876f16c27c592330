package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Styles {
    public static final int menuActionText = R.style.Widget_SF_MenuActionText;
    public static final int shiningView = R.style.Widget_SF_ShiningView;
    public static final int subscribeCardView = R.style.Widget_SF_SubscribeCardView;
}
