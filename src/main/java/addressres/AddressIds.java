package addressres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AddressIds {
    public static final int action_options = R.id.action_options;
}
