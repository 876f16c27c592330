package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NavGraphIds {
    public static final int safetagDetails = R.navigation.safetag_details_navigation;
}
