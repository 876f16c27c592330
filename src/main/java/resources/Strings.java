/*
 * Copies the error dialog's three string ids into fields: its description, its title and its
 * positive action label.
 */
package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class Strings {
    public static final int errorDialogDescription = R.string.errorDialogDescription;
    public static final int errorDialogPositiveAction = R.string.errorDialogPositiveAction;
    public static final int errorDialogTitle = R.string.errorDialogTitle;
}
