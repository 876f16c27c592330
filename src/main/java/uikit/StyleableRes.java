/*
 * Exposes the ContactBottomCardView styleable as plain constants: the attribute array, plus the
 * index of each attribute within it. An R.styleable array is the attribute set given to
 * obtainStyledAttributes. Each R.styleable index constant picks one value out of the TypedArray
 * that call returns.
 */
package uikit;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class StyleableRes {
    /**
     * Each constant below is an index into the TypedArray read with this array, not a resource id,
     * so it is only meaningful against this same array.
     */
    public static final int[] ContactBottomCardView = R.styleable.ContactBottomCardView;
    public static final int ContactBottomCardView_isVisible = R.styleable.ContactBottomCardView_isVisible;
    public static final int ContactBottomCardView_titleText = R.styleable.ContactBottomCardView_titleText;
    public static final int ContactBottomCardView_titleIsVisible = R.styleable.ContactBottomCardView_titleIsVisible;
    /**
     * The whatsapp, directions and call buttons each take a text, an icon resource and a
     * visibility attribute, declared in that order.
     */
    public static final int ContactBottomCardView_whatsappButtonText = R.styleable.ContactBottomCardView_whatsappButtonText;
    public static final int ContactBottomCardView_whatsappButtonIconResId = R.styleable.ContactBottomCardView_whatsappButtonIconResId;
    public static final int ContactBottomCardView_whatsappButtonIsVisible = R.styleable.ContactBottomCardView_whatsappButtonIsVisible;
    public static final int ContactBottomCardView_directionsButtonText = R.styleable.ContactBottomCardView_directionsButtonText;
    public static final int ContactBottomCardView_directionsButtonIconResId = R.styleable.ContactBottomCardView_directionsButtonIconResId;
    public static final int ContactBottomCardView_directionsButtonIsVisible = R.styleable.ContactBottomCardView_directionsButtonIsVisible;
    public static final int ContactBottomCardView_callButtonText = R.styleable.ContactBottomCardView_callButtonText;
    public static final int ContactBottomCardView_callButtonIconResId = R.styleable.ContactBottomCardView_callButtonIconResId;
    public static final int ContactBottomCardView_callButtonIsVisible = R.styleable.ContactBottomCardView_callButtonIsVisible;
    public static final int ContactBottomCardView_closeButtonIsVisible = R.styleable.ContactBottomCardView_closeButtonIsVisible;
}
