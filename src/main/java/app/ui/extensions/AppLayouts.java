package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class AppLayouts {
    public static final int actionBar = R.layout.action_bar;
    public static final int avatar = R.layout.avatar;
    public static final int cardList = R.layout.card_list;
    public static final int dynamicModalBottomSheet = R.layout.dynamic_modal_bottom_sheet;
    public static final int headerCard = R.layout.header_card;
    public static final int iconText = R.layout.icon_text;
    public static final int initialsView = R.layout.sf_initials_view;
    public static final int loadingSearch = R.layout.loading_search;
    public static final int progressCard = R.layout.progress_card;
    public static final int safeIconAndText = R.layout.safe_icon_and_text;
    public static final int searchBar = R.layout.search_bar;
    public static final int sf_avatar_view = R.layout.sf_avatar_view;
    public static final int textItem = R.layout.text_item;
}
