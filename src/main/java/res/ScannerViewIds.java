package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScannerViewIds {
    public static final int menuItemId = R.id.menuItemId;
}
