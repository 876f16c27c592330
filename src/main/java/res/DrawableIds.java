package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class DrawableIds {
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int cameraIcon = R.drawable.camera_icon;
    public static final int galleryIcon = R.drawable.gallery_icon;
}
