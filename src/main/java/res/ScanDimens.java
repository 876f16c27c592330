package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScanDimens {
    public static final int statusViewOffset = R.dimen.status_view_offset;
}
