package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * View ids of the shared UI components.
 */
public final class AppIds {
    public static final int actionButton = R.id.actionButton;
    public static final int actionClose = R.id.actionClose;
    public static final int actionIcon = R.id.actionIcon;
    public static final int actionSubtitle = R.id.actionSubtitle;
    public static final int actionTitle = R.id.actionTitle;
    public static final int actionValue = R.id.actionValue;
    public static final int avatarBadge = R.id.avatarBadge;
    public static final int avatarImage = R.id.avatarImage;
    public static final int avatarPlaceholder = R.id.avatarPlaceholder;
    public static final int cardIcon = R.id.cardIcon;
    public static final int headerAction = R.id.headerAction;
    public static final int headerCard = R.id.headerCard;
    public static final int headerSubtitle = R.id.headerSubtitle;
    public static final int headerTitle = R.id.headerTitle;
    public static final int iconTextIcon = R.id.iconTextIcon;
    public static final int iconTextLabel = R.id.iconTextLabel;
    public static final int imageView = R.id.imageView;
    public static final int inputAssistiveText = R.id.inputAssistiveText;
    public static final int inputCounter = R.id.inputCounter;
    public static final int inputImage = R.id.inputImage;
    public static final int inputOutlined = R.id.inputOutlined;
    public static final int label = R.id.label;
    public static final int listCard = R.id.listCard;
    public static final int listContent = R.id.listContent;
    public static final int listOverlay = R.id.listOverlay;
    public static final int listRecycler = R.id.listRecycler;
    public static final int listTitle = R.id.listTitle;
    public static final int loadingCard = R.id.loadingCard;
    public static final int loadingClearIcon = R.id.loadingClearIcon;
    public static final int loadingFrame = R.id.loadingFrame;
    public static final int loadingImage = R.id.loadingImage;
    public static final int loadingInput = R.id.loadingInput;
    public static final int loadingProgress = R.id.loadingProgress;
    public static final int loadingThumbnail = R.id.loadingThumbnail;
    public static final int postActionRow = R.id.postActionRow;
    public static final int postAuthor = R.id.postAuthor;
    public static final int postAvatar = R.id.postAvatar;
    public static final int postBody = R.id.postBody;
    public static final int postCaption = R.id.postCaption;
    public static final int postContent = R.id.postContent;
    public static final int postCount = R.id.postCount;
    public static final int postDate = R.id.postDate;
    public static final int postDivider = R.id.postDivider;
    public static final int postHeader = R.id.postHeader;
    public static final int postIconEnd = R.id.postIconEnd;
    public static final int postIconStart = R.id.postIconStart;
    public static final int postLikeButton = R.id.postLikeButton;
    public static final int postStats = R.id.postStats;
    public static final int postSubtitle = R.id.postSubtitle;
    public static final int postTag = R.id.postTag;
    public static final int postTitle = R.id.postTitle;
    public static final int progressSpinner = R.id.progressSpinner;
    public static final int searchContainer = R.id.searchContainer;
    public static final int searchInput = R.id.searchInput;
    public static final int searchSubtitle = R.id.searchSubtitle;
    public static final int searchTitle = R.id.searchTitle;
    public static final int sheetContainer = R.id.sheetContainer;
    public static final int statsIcon = R.id.statsIcon;
    public static final int statsLabel = R.id.statsLabel;
    public static final int textView = R.id.textView;
    public static final int thumbnailCaption = R.id.thumbnailCaption;
    public static final int thumbnailDivider = R.id.thumbnailDivider;
    public static final int thumbnailImage = R.id.thumbnailImage;
    public static final int thumbnailSmall = R.id.thumbnailSmall;
}
