/*
 * Copies string ids for acknowledgement success and failure, an alert title and subtitle, an
 * emergency chat message and a read-more label; each field is named like its resource.
 */
package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StringRes {
    public static final int acknowledgeFailure = R.string.acknowledgeFailure;
    public static final int acknowledgeSuccess = R.string.acknowledgeSuccess;
    public static final int alertSubtitle = R.string.alertSubtitle;
    public static final int alertTitle = R.string.alertTitle;
    public static final int emergencyChatMessage = R.string.emergencyChatMessage;
    public static final int readMore = R.string.readMore;
}
