package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AvatarDefaults {
    public static final int imageRes = R.drawable.avatar_placeholder;
}
