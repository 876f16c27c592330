/*
 * Copies four R.id values, the ids of navigation actions and the nav host, into static constants
 * under shorter names.
 */
package navigation;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NavigationIds {
    public static final int actionAddAddress = R.id.action_add_address;
    public static final int actionBack = R.id.action_back;
    public static final int actionToAddressLocation = R.id.action_to_address_location;
    public static final int navHostFragment = R.id.navHostFragment;
}
