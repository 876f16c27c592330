package commonres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class IconRes {
    public static final int call = R.drawable.contact_call_icon;
    public static final int directions = R.drawable.contact_directions_icon;
    public static final int whatsapp = R.drawable.contact_whatsapp_icon;
}
