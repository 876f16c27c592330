package uiresources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class DrawableIds {
    public static final int avatarCameraIcon = R.drawable.camera_icon;
    public static final int avatarGalleryIcon = R.drawable.gallery_icon;
}
