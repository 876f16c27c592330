package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class SafeTagDetailsAction {
    public static final int graph = R.navigation.bradetra_nav_graph;
}
