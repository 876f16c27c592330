package appres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AppLayoutRes {
    public static final int CARD_ITEM_LAYOUT = R.layout.lorviria_ad_card_item;
}
