package app.premiumres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class PremiumColors {
    public static final int premium_button_label = R.color.premium_button_text;
}
