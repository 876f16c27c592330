package styling;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Colours named by what they mean in the UI.
 */
public final class SemanticColor {
    public static final int Hyperlink = R.color.linkColor;
}
