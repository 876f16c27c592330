/*
 * Exposes view resource ids from the app's R class as named constants, one constant per id, for
 * code that looks views up by id.
 */
package app.resources.icons;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ViewIds {
    /**
     * ANIMATION_END and ANIMATION_START are two distinct ids even though they name the two ends of
     * the same pair.
     */
    public static final int ANIMATION_END = R.id.animationEnd;
    public static final int ANIMATION_START = R.id.animationStart;
    public static final int BUTTON_GUIDELINE = R.id.buttonGuideline;
    public static final int CAPTION = R.id.caption;
    public static final int CARD_SUBTITLE = R.id.cardSubtitle;
    public static final int CARD_TITLE = R.id.cardTitle;
    public static final int DIVIDER = R.id.divider;
    /**
     * This is a view id, not the layout id of the same name in LayoutIds; mixing them up passes
     * the wrong kind of resource to inflate or findViewById.
     */
    public static final int FRAGMENT_CONTAINER = R.id.fragmentContainer;
    public static final int GROUP = R.id.group;
    public static final int IMAGE = R.id.image;
    public static final int IMAGE_END = R.id.imageEnd;
    public static final int IMAGE_START = R.id.imageStart;
    public static final int INPUT_LAYOUT = R.id.inputLayout;
    public static final int LOTTIE_BUTTON = R.id.lottieButton;
    public static final int LOTTIE_TITLE = R.id.lottieTitle;
    public static final int PRIMARY_BUTTON = R.id.primaryButton;
    public static final int PROGRESS_BAR = R.id.progressBar;
    public static final int SECONDARY_BUTTON = R.id.secondaryButton;
    public static final int SUBTITLE = R.id.subtitle;
    public static final int TEXT_BUTTON = R.id.textButton;
    public static final int TEXT_GUIDELINE = R.id.textGuideline;
    public static final int TEXT_SUBTITLE = R.id.textSubtitle;
    public static final int TEXT_TITLE = R.id.textTitle;
    public static final int TITLE = R.id.title;
    /**
     * Holds the same resource as ScannerViewIds.toolbar, since both read R.id.toolbar.
     */
    public static final int TOOLBAR = R.id.toolbar;
}
