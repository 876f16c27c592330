package app.alertres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AlertColors {
    public static final int premium_gradient_end = R.color.premium_gradient_end;
    public static final int premium_gradient_start = R.color.premium_gradient_start;
}
