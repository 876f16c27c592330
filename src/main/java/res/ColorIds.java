/*
 * Copies four R.color ids into static constants. Each is only an id; the caller resolves it to a
 * color through a Context or Resources.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ColorIds {
    public static final int accent = R.color.accent;
    public static final int contrast = R.color.contrast;
    public static final int disabledText = R.color.disabledText;
    public static final int optionIconTint = R.color.optionIconTint;
}
