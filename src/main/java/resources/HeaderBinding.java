package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class HeaderBinding {
    public static final int failureDescription = R.string.connect_app_failure_description;
}
