/*
 * Holds R.string ids for the address screens' titles, the save and update labels, and
 * loaderEditingAddress, each field named as its resource.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Strings {
    public static final int addAddressTitle = R.string.addAddressTitle;
    public static final int editAddressTitle = R.string.editAddressTitle;
    public static final int loaderEditingAddress = R.string.loaderEditingAddress;
    public static final int saveAddress = R.string.saveAddress;
    public static final int updateAddress = R.string.updateAddress;
}
