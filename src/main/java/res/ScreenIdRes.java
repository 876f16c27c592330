/*
 * Copies twenty R.id view ids into static constants, each named exactly as its resource.
 */
package res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScreenIdRes {
    public static final int avatarView = R.id.avatarView;
    public static final int bodyText = R.id.bodyText;
    public static final int bottomGuideline = R.id.bottomGuideline;
    public static final int contentLayout = R.id.contentLayout;
    public static final int editText = R.id.editText;
    public static final int emptyContainer = R.id.emptyContainer;
    /**
     * fab and fabLabel are separate view ids, while ScreenLayoutRes.screen_fab is a layout id,
     * which is a different resource type.
     */
    public static final int fab = R.id.fab;
    public static final int fabLabel = R.id.fabLabel;
    public static final int gapView = R.id.gapView;
    public static final int inputField = R.id.inputField;
    public static final int listContainer = R.id.listContainer;
    public static final int nameText = R.id.nameText;
    public static final int progressBar = R.id.progressBar;
    /**
     * recyclerView is a different R.id name from IdResources.recycler, so the two hold different
     * values.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int scrollButton = R.id.scrollButton;
    public static final int sendIcon = R.id.sendIcon;
    public static final int statusText = R.id.statusText;
    public static final int timeText = R.id.timeText;
    /**
     * This is the same R.id.titleText as IdResources.titleText, so both constants hold one value.
     */
    public static final int titleText = R.id.titleText;
    public static final int topGuideline = R.id.topGuideline;
}
