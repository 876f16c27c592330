/*
 * Holds the navigation action ids leading to the address detail, name and suggestions
 * destinations, copied from R.id.
 */
package ids;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NavigationIds {
    public static final int actionToAddressDetail = R.id.action_to_address_detail;
    public static final int actionToAddressName = R.id.action_to_address_name;
    public static final int actionToAddressSuggestions = R.id.action_to_address_suggestions;
}
