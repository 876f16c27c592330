package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ImageRes {
    public static final int b = R.drawable.live_location_image;
}
