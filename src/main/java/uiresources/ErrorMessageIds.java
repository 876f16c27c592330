package uiresources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ErrorMessageIds {
    public static final int avatarCameraTitle = R.string.photoActionsOptions1;
    public static final int avatarGalleryTitle = R.string.photoActionsOptions2;
}
