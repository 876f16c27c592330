/*
 * Exposes six layout resource ids from the app's R class as named constants, so other code can
 * refer to these layouts through this class.
 */
package app.resources.icons;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class LayoutIds {
    public static final int BUTTON_PAIR = R.layout.button_pair;
    public static final int FRAGMENT_CONTAINER = R.layout.fragment_container;
    public static final int LOTTIE_CARD = R.layout.lottie_card;
    public static final int LOTTIE_SWITCH = R.layout.lottie_switch;
    public static final int PROGRESS = R.layout.progress;
    public static final int TEXT_FORM = R.layout.text_form;
}
