/*
 * Re-exposes six layout resource ids from the app's R class as public int constants, so other code
 * can refer to these toolbar and container layouts through one class.
 */
package app.ids;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class LayoutIds {
    public static final int buttonTextToolbar = R.layout.button_text_toolbar;
    public static final int checkableToolbar = R.layout.checkable_toolbar;
    public static final int fragmentContainer = R.layout.fragment_container;
    public static final int imageToolbarButton = R.layout.image_toolbar_button;
    public static final int toolbarAlt = R.layout.toolbar_alt;
    public static final int toolbarWithButton = R.layout.toolbar_with_button;
}
