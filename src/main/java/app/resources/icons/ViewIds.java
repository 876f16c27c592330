package app.resources.icons;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ViewIds {
    public static final int ANIMATION_END = R.id.animation_end;
    public static final int ANIMATION_START = R.id.animation_start;
    public static final int BUTTON_GUIDELINE = R.id.button_guideline;
    public static final int CAPTION = R.id.caption;
    public static final int CARD_SUBTITLE = R.id.card_subtitle;
    public static final int CARD_TITLE = R.id.card_title;
    public static final int DIVIDER = R.id.divider;
    public static final int FRAGMENT_CONTAINER = R.id.fragment_container;
    public static final int GROUP = R.id.group;
    public static final int IMAGE = R.id.image;
    public static final int IMAGE_END = R.id.image_end;
    public static final int IMAGE_START = R.id.image_start;
    public static final int INPUT_LAYOUT = R.id.input_layout;
    public static final int LOTTIE_BUTTON = R.id.lottie_button;
    public static final int LOTTIE_TITLE = R.id.lottie_title;
    public static final int PRIMARY_BUTTON = R.id.primary_button;
    public static final int PROGRESS_BAR = R.id.progress_bar;
    public static final int SECONDARY_BUTTON = R.id.secondary_button;
    public static final int SUBTITLE = R.id.subtitle;
    public static final int TEXT_BUTTON = R.id.text_button;
    public static final int TEXT_GUIDELINE = R.id.text_guideline;
    public static final int TEXT_SUBTITLE = R.id.text_subtitle;
    public static final int TEXT_TITLE = R.id.text_title;
    public static final int TITLE = R.id.title;
    public static final int TOOLBAR = R.id.toolbar;
}
