/*
 * Holds four R.string ids for the media upload notification under short local names such as title
 * and ticker.
 */
package notification;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NotificationStrings {
    public static final int cancel_action_title = R.string.cancel;
    public static final int channel_name = R.string.media_upload_channel_name;
    public static final int ticker = R.string.media_upload_ticker;
    public static final int title = R.string.media_upload_title;
}
