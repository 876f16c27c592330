/*
 * Re-exposes twelve view ids from the app's R class as public int constants, one per R.id entry of
 * the same name, for code that looks these views up.
 */
package app.ids;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ViewIds {
    public static final int animationView = R.id.animationView;
    public static final int button = R.id.button;
    public static final int buttonTextToolbarButton = R.id.buttonTextToolbarButton;
    public static final int checkBox = R.id.checkBox;
    public static final int checkableToolbarButton = R.id.checkableToolbarButton;
    /**
     * A view id, separate from LayoutIds.fragmentContainer, which has the same name but is a
     * layout id.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int icon = R.id.icon;
    public static final int imageToolbarButton = R.id.imageToolbarButton;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarAltButton = R.id.toolbarAltButton;
}
