package extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Colours for the linked part of a text.
 */
public final class LinkColor {
    public static final int PRIMARY = R.color.link;
}
