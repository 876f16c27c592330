package addressres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AddressMenus {
    public static final int address_detail = R.menu.address_detail_menu;
}
