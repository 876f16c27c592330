/*
 * Copies view and navigation ids from the app's R class into public static final int fields, so
 * callers read each id through this class; every field holds exactly the id it is assigned.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ViewIds {
    public static final int bradeTraActivatePermissions = R.id.bradeTraActivatePermissions;
    public static final int bradeTraHostDest = R.id.bradeTraHostDest;
    public static final int bradeTraPermissionsDenied = R.id.bradeTraPermissionsDenied;
    public static final int bradeTraPermissionsGranted = R.id.bradeTraPermissionsGranted;
    public static final int bradeTraUnlockWithPremium = R.id.bradeTraUnlockWithPremium;
    /**
     * Named fragmentContainerId, but it holds R.id.fragmentContainer.
     */
    public static final int fragmentContainerId = R.id.fragmentContainer;
}
