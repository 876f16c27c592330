package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NavigationIds {
    public static final int mapContainer = R.id.mapContainer;
    public static final int saveAction = R.id.action_save;
    public static final int saveAddressGraph = R.id.save_address_nav_graph;
}
