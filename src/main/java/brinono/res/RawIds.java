package brinono.res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class RawIds {
    public static final int animation = R.raw.safetag_overlay_animation;
}
