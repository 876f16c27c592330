/*
 * Copies view ids from the generated R.id class into public int constants, so other code can name
 * them through one class. It holds no state or logic beyond these copies, and each value is
 * whatever the build assigns to the matching R.id entry.
 */
package app.screens.resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class NavigationIds {
    /**
     * Each field has the same name as the R.id entry it copies; if that id is removed from the
     * resources, this line no longer compiles.
     */
    public static final int descriptionText = R.id.descriptionText;
    public static final int editButton = R.id.editButton;
    public static final int emailInput = R.id.emailInput;
    public static final int errorText = R.id.errorText;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int listProgressBar = R.id.listProgressBar;
    public static final int listView = R.id.listView;
    public static final int loginGroup = R.id.loginGroup;
    public static final int profileFragmentContainer = R.id.profileFragmentContainer;
    public static final int progressBar = R.id.progressBar;
    public static final int qrCode = R.id.qrCode;
    public static final int recyclerView = R.id.recyclerView;
    public static final int subscribeCard = R.id.subscribeCard;
    public static final int subscribeListView = R.id.subscribeListView;
    public static final int subtitleText = R.id.subtitleText;
    public static final int textInput = R.id.textInput;
    public static final int textInputLayout = R.id.textInputLayout;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarShadow = R.id.toolbarShadow;
    public static final int versionText = R.id.versionText;
}
