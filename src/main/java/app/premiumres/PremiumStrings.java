package app.premiumres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class PremiumStrings {
    public static final int premium_unlock_with_premium = R.string.unlock_with_premium_title;
}
