package notification;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NotificationDrawables {
    public static final int icon = R.drawable.ic_upload_enabled;
}
