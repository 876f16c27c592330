/*
 * Copies navigation action and destination ids from the app's R class into static int fields. Each
 * field repeats one R.id value, so renaming a resource means changing its line here.
 */
package resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NavigationIds {
    public static final int actionMyAddressesFragmentToAddressDetailFragment = R.id.actionMyAddressesFragmentToAddressDetailFragment;
    public static final int connectAccountError = R.id.connectAccountError;
    public static final int connectAccountSuccess = R.id.connectAccountSuccess;
    public static final int externalAccountFirst = R.id.externalAccountFirst;
    public static final int externalAccountSecond = R.id.externalAccountSecond;
    public static final int loadingFirst = R.id.loadingFirst;
    public static final int loadingSecond = R.id.loadingSecond;
    /**
     * Not an id of its own: it holds R.id.externalLinkDestination, the same id as
     * IdResIds.externalLinkDestination.
     */
    public static final int startDestination = R.id.externalLinkDestination;
    public static final int toFailure = R.id.toFailure;
    public static final int toNext = R.id.toNext;
}
