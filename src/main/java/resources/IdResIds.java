package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class IdResIds {
    public static final int externalLinkDestination = R.id.externalLinkDestination;
    public static final int myAccountDestination = R.id.myAccountDestination;
    public static final int navHostFragment = R.id.fragmentContainer;
}
