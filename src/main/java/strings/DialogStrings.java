package strings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class DialogStrings {
    public static final int buttonRes = R.string.benefits_dialog_button;
    public static final int messageRes = R.string.benefits_dialog_message;
    public static final int titleRes = R.string.benefits_dialog_title;
}
