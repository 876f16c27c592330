package uiresources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ColorIds {
    public static final int avatarOptionText = R.color.optionIconTint;
}
