/*
 * Copies five layout resource ids into fields named like the layouts: an fdi list screen and its
 * row, a tk screen, a message item and a profile header include.
 */
package screenres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScreenLayoutRes {
    public static final int fdi_fragment_screen_list = R.layout.fdi_fragment_screen_list;
    public static final int fdi_fragment_screen_row = R.layout.fdi_fragment_screen_row;
    public static final int tk_fragment_screen = R.layout.tk_fragment_screen;
    public static final int tk_item_message = R.layout.tk_item_message;
    public static final int tk_profile_header_include = R.layout.tk_profile_header_include;
}
