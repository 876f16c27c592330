package commonres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StringRes {
    public static final int call = R.string.call;
    public static final int directions = R.string.contact_directions;
    public static final int whatsapp = R.string.contact_whatsapp;
}
