/*
 * Holds five R.string ids under the resource names. Each is only an id, and getString on a Context
 * or Resources turns it into text.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StringIds {
    public static final int linkTagToolbarTitle = R.string.linkTagToolbarTitle;
    public static final int photoActionsOptions1 = R.string.photoActionsOptions1;
    public static final int photoActionsOptions2 = R.string.photoActionsOptions2;
    public static final int tagNameError = R.string.tagNameError;
    public static final int tagNameTitle = R.string.tagNameTitle;
}
