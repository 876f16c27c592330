package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class IconIds {
    public static final int delete = R.drawable.ic_delete;
}
