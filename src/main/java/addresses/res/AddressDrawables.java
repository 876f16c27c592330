/*
 * Gives the address code four drawable ids under fixed names, so it uses these constants rather
 * than R directly.
 */
package addresses.res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AddressDrawables {
    public static final int DEFAULT = R.drawable.address_default_icon;
    public static final int ICON = R.drawable.address_status_icon;
    public static final int PRIMARY = R.drawable.address_primary_icon;
    public static final int SUBSCRIBED = R.drawable.address_subscribed_icon;
}
