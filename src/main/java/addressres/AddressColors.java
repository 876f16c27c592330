package addressres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AddressColors {
    public static final int MUTED_TEXT = R.color.address_muted_text;
    public static final int DEFAULT_TEXT = R.color.address_default_text;
    public static final int delete_option = R.color.address_delete_option;
}
