/*
 * Holds six R.layout ids, each field named exactly as its screen_ layout file. These are layout
 * ids, a different resource type from the view ids in ScreenIdRes.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScreenLayoutRes {
    public static final int screen_fab = R.layout.screen_fab;
    public static final int screen_message_input = R.layout.screen_message_input;
    public static final int screen_message_item = R.layout.screen_message_item;
    public static final int screen_message_list = R.layout.screen_message_list;
    public static final int screen_search_field = R.layout.screen_search_field;
    public static final int screen_title = R.layout.screen_title;
}
