package app.errors;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ErrorMessageIds {
    public static final int unknownError = R.string.unknown_error_message;
}
