/*
 * Copies layout resource ids from R.layout into public int constants, so screens can refer to
 * their layouts through one class.
 */
package app.screens.resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScreenLayouts {
    public static final int formScreen = R.layout.form_screen;
    public static final int fragmentContainerScreen = R.layout.fragment_container_screen;
    /**
     * Unlike its neighbours, this field's name differs from its layout's name,
     * list_screen_screen_layouts.
     */
    public static final int listScreen = R.layout.list_screen_screen_layouts;
    public static final int profileScreen = R.layout.profile_screen;
    public static final int settingsScreen = R.layout.settings_screen;
    public static final int subscribeScreen = R.layout.subscribe_screen;
}
