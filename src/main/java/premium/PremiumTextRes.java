package premium;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class PremiumTextRes {
    public static final int u = R.string.unlock_with_premium_title;
}
