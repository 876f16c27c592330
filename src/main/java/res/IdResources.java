/*
 * Copies forty-one R.id values into static int constants, each field named exactly as its
 * resource. An R.id value depends only on its name, so each constant fits any layout that uses
 * that id.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class IdResources {
    /**
     * A navigation action id; actions share the R.id space with the view ids that follow.
     */
    public static final int action_link_safetag_step_one_to_link_safetag_step_two = R.id.action_link_safetag_step_one_to_link_safetag_step_two;
    public static final int barrier = R.id.barrier;
    public static final int button = R.id.button;
    public static final int content = R.id.content;
    public static final int detailInput = R.id.detailInput;
    public static final int divider = R.id.divider;
    public static final int footer = R.id.footer;
    public static final int formBarrier = R.id.formBarrier;
    public static final int formInput = R.id.formInput;
    public static final int header = R.id.header;
    public static final int hint = R.id.hint;
    /**
     * This icon is a view id and has nothing to do with NotificationDrawables.icon, which is a
     * drawable id.
     */
    public static final int icon = R.id.icon;
    public static final int input = R.id.input;
    public static final int itemProgress = R.id.itemProgress;
    public static final int itemSubtitle = R.id.itemSubtitle;
    public static final int itemTitle = R.id.itemTitle;
    public static final int label = R.id.label;
    /**
     * label1 to label4 are four separate ids, distinct from label above, so each view can be found
     * on its own.
     */
    public static final int label1 = R.id.label1;
    public static final int label2 = R.id.label2;
    public static final int label3 = R.id.label3;
    public static final int label4 = R.id.label4;
    public static final int leftIcon = R.id.leftIcon;
    public static final int list = R.id.list;
    public static final int listDivider = R.id.listDivider;
    public static final int listIcon = R.id.listIcon;
    public static final int listText = R.id.listText;
    public static final int nestedScroll = R.id.nestedScroll;
    public static final int progress = R.id.progress;
    public static final int recycler = R.id.recycler;
    public static final int rightIcon = R.id.rightIcon;
    public static final int scroll = R.id.scroll;
    public static final int separator = R.id.separator;
    public static final int submitButton = R.id.submitButton;
    public static final int subtitle = R.id.subtitle;
    public static final int summary = R.id.summary;
    public static final int switchSubtitle = R.id.switchSubtitle;
    public static final int switchTitle = R.id.switchTitle;
    public static final int text = R.id.text;
    /**
     * ScreenIdRes.titleText maps the same R.id.titleText, so the two constants always hold the
     * same int.
     */
    public static final int titleText = R.id.titleText;
    public static final int toggle = R.id.toggle;
    public static final int toolbar = R.id.toolbar;
}
