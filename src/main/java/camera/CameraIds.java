package camera;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class CameraIds {
    public static final int ID = R.string.camera_permission_rationale;
}
