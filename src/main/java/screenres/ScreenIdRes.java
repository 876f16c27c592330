/*
 * Copies view ids used by several screen layouts into static int fields, each named exactly like
 * its R.id resource and holding that id unchanged. Most fields fall into groups by prefix:
 * fdi_fragment ids for form, list and row views, tk ids for avatar, header, summary, thumbnail and
 * menu views, and v-prefixed ids for avatar, empty-state, input-bar, list and progress views. A
 * few unprefixed ids such as barrier, frame and toolbar_top sit beside them.
 */
package screenres;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScreenIdRes {
    /**
     * barrier and barrier4 are separate ids; the digit is part of the resource name.
     */
    public static final int barrier = R.id.barrier;
    public static final int barrier4 = R.id.barrier4;
    /**
     * Fields are sorted by name, so views of one layout part interleave: the form footer and title
     * ids come after the list and toolbar ids.
     */
    public static final int fdi_fragment_btn_form_primary = R.id.fdi_fragment_btn_form_primary;
    public static final int fdi_fragment_btn_form_secondary = R.id.fdi_fragment_btn_form_secondary;
    public static final int fdi_fragment_iv_form_central_icon = R.id.fdi_fragment_iv_form_central_icon;
    public static final int fdi_fragment_iv_row_icon = R.id.fdi_fragment_iv_row_icon;
    public static final int fdi_fragment_list_view = R.id.fdi_fragment_list_view;
    public static final int fdi_fragment_pb_list_progress = R.id.fdi_fragment_pb_list_progress;
    public static final int fdi_fragment_toolbar_bottom = R.id.fdi_fragment_toolbar_bottom;
    public static final int fdi_fragment_tv_form_footer_text = R.id.fdi_fragment_tv_form_footer_text;
    public static final int fdi_fragment_tv_form_title = R.id.fdi_fragment_tv_form_title;
    public static final int fdi_fragment_tv_list_empty = R.id.fdi_fragment_tv_list_empty;
    public static final int fdi_fragment_tv_row_caption = R.id.fdi_fragment_tv_row_caption;
    public static final int fdi_fragment_tv_row_title = R.id.fdi_fragment_tv_row_title;
    /**
     * The field names copy the resource names as written, which is why snake_case and camelCase
     * ids appear side by side.
     */
    public static final int frame = R.id.frame;
    public static final int summary_include = R.id.summary_include;
    public static final int text_message_body = R.id.text_message_body;
    public static final int tk_avatar_image_view = R.id.tk_avatar_image_view;
    public static final int tk_details_text_view = R.id.tk_details_text_view;
    public static final int tk_frame_profile_container = R.id.tk_frame_profile_container;
    public static final int tk_header_text_view = R.id.tk_header_text_view;
    public static final int tk_icon_image_view = R.id.tk_icon_image_view;
    public static final int tk_menu_icon = R.id.tk_menu_icon;
    public static final int tk_name_text_view = R.id.tk_name_text_view;
    public static final int tk_subtitle_text_view = R.id.tk_subtitle_text_view;
    /**
     * Sorted by name, the four labels read four, one, three, two; a new label keeps to that
     * alphabetical order.
     */
    public static final int tk_summary_label_four = R.id.tk_summary_label_four;
    public static final int tk_summary_label_one = R.id.tk_summary_label_one;
    public static final int tk_summary_label_three = R.id.tk_summary_label_three;
    public static final int tk_summary_label_two = R.id.tk_summary_label_two;
    public static final int tk_thumbnail = R.id.tk_thumbnail;
    public static final int tk_thumbnail_divider = R.id.tk_thumbnail_divider;
    public static final int tk_title_text_view = R.id.tk_title_text_view;
    public static final int toolbar_top = R.id.toolbar_top;
    /**
     * The v-prefixed ids are camelCase because the resources are named that way.
     */
    public static final int vAvatarImage = R.id.vAvatarImage;
    public static final int vEmptyState = R.id.vEmptyState;
    public static final int vInputBar = R.id.vInputBar;
    public static final int vListView = R.id.vListView;
    public static final int vProgressLoadMore = R.id.vProgressLoadMore;
    public static final int vProgressLoadingDrawer = R.id.vProgressLoadingDrawer;
}
