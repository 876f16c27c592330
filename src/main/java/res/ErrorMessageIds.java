/*
 * Holds five R.string ids for linking a tag: the dialog's title, message and confirm text, the
 * toolbar title and one label.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ErrorMessageIds {
    public static final int link_tag_dialog_confirm = R.string.link_tag_dialog_confirm;
    public static final int link_tag_dialog_message = R.string.link_tag_dialog_message;
    public static final int link_tag_dialog_title = R.string.link_tag_dialog_title;
    public static final int link_tag_toolbar_title = R.string.link_tag_toolbar_title;
    public static final int safe_tags_link_tag_label_2 = R.string.safe_tags_link_tag_label_2;
}
