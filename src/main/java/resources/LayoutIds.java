package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class LayoutIds {
    public static final int safetagDetails = R.layout.activity_safetag_details;
}
