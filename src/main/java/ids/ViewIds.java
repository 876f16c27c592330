package ids;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ViewIds {
    public static final int toAppSettings = R.id.toAppSettings;
}
