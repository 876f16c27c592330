package appres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AppIdRes {
    public static final int CARD = R.id.card;
    public static final int CARD_ACTION_BUTTON = R.id.card_action_button;
    public static final int CARD_ARROW = R.id.card_arrow;
    public static final int CARD_BADGE = R.id.card_badge;
    public static final int CARD_CAPTION = R.id.card_caption;
    public static final int CARD_DIVIDER = R.id.card_divider;
    public static final int CARD_ICON_OR_LOGO = R.id.card_icon_or_logo;
    public static final int CARD_SUBTITLE = R.id.card_subtitle;
    public static final int CARD_THUMBNAIL = R.id.card_thumbnail;
    public static final int CARD_TITLE = R.id.card_title;
    public static final int GUIDE = R.id.guide;
}
