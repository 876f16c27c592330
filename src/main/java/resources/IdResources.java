package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class IdResources {
    public static final int editContactMessageAction = R.id.editContactMessageAction;
    public static final int editNameAction = R.id.editNameAction;
    public static final int navHost = R.id.navHost;
}
