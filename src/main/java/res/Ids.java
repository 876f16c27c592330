/*
 * Copies five R.id view ids into static constants under the same names as the resources.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Ids {
    public static final int animation = R.id.animation;
    public static final int description = R.id.description;
    public static final int logo = R.id.logo;
    public static final int subscribeButton = R.id.subscribeButton;
    public static final int title = R.id.title;
}
