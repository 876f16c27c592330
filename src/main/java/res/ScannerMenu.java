package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScannerMenu {
    public static final int menuResId = R.menu.scanner_menu;
}
