package app.ui.extensions;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Attribute tables of the shared UI components.
 */
public final class AppStyleables {
    public static final int[] SFAlert = R.styleable.SFAlert;
    public static final int SFAlert_buttonText = R.styleable.SFAlert_buttonText;
    public static final int SFAlert_description = R.styleable.SFAlert_description;
    public static final int SFAlert_drawableImage = R.styleable.SFAlert_drawableImage;
    public static final int SFAlert_title = R.styleable.SFAlert_title;
    public static final int[] SFAvatarView = R.styleable.SFAvatarView;
    public static final int SFAvatarView_imageSrc = R.styleable.SFAvatarView_imageSrc;
    public static final int SFAvatarView_labelText = R.styleable.SFAvatarView_labelText;
    public static final int SFAvatarView_labelTextStyle = R.styleable.SFAvatarView_labelTextStyle;
    public static final int[] SFAvatarWithLabelView = R.styleable.SFAvatarWithLabelView;
    public static final int SFAvatarWithLabelView_ellipsize = R.styleable.SFAvatarWithLabelView_ellipsize;
    public static final int SFAvatarWithLabelView_image = R.styleable.SFAvatarWithLabelView_image;
    public static final int SFAvatarWithLabelView_imageHeight = R.styleable.SFAvatarWithLabelView_imageHeight;
    public static final int SFAvatarWithLabelView_imageWidth = R.styleable.SFAvatarWithLabelView_imageWidth;
    public static final int SFAvatarWithLabelView_maxLines = R.styleable.SFAvatarWithLabelView_maxLines;
    public static final int SFAvatarWithLabelView_text = R.styleable.SFAvatarWithLabelView_text;
    public static final int[] SFButton = R.styleable.SFButton;
    public static final int SFButton_allCaps = R.styleable.SFButton_allCaps;
    public static final int SFButton_color = R.styleable.SFButton_color;
    public static final int SFButton_elevated = R.styleable.SFButton_elevated;
    public static final int SFButton_icon = R.styleable.SFButton_icon;
    public static final int SFButton_size = R.styleable.SFButton_size;
    public static final int SFButton_text = R.styleable.SFButton_text;
    public static final int SFButton_textColor = R.styleable.SFButton_textColor;
    public static final int[] SFCircularStepView = R.styleable.SFCircularStepView;
    public static final int SFCircularStepView_text = R.styleable.SFCircularStepView_text;
    public static final int[] SFEmptyState = R.styleable.SFEmptyState;
    public static final int SFEmptyState_buttonText = R.styleable.SFEmptyState_buttonText;
    public static final int SFEmptyState_description = R.styleable.SFEmptyState_description;
    public static final int SFEmptyState_image = R.styleable.SFEmptyState_image;
    public static final int SFEmptyState_title = R.styleable.SFEmptyState_title;
    public static final int[] SFInitialsView = R.styleable.SFInitialsView;
    public static final int SFInitialsView_appColor = R.styleable.SFInitialsView_appColor;
    public static final int SFInitialsView_labelText = R.styleable.SFInitialsView_labelText;
    public static final int SFInitialsView_labelTextColor = R.styleable.SFInitialsView_labelTextColor;
    public static final int SFInitialsView_labelTextStyle = R.styleable.SFInitialsView_labelTextStyle;
    public static final int[] SFOutlinedButton = R.styleable.SFOutlinedButton;
    public static final int SFOutlinedButton_allCaps = R.styleable.SFOutlinedButton_allCaps;
    public static final int SFOutlinedButton_background = R.styleable.SFOutlinedButton_background;
    public static final int SFOutlinedButton_color = R.styleable.SFOutlinedButton_color;
    public static final int SFOutlinedButton_elevated = R.styleable.SFOutlinedButton_elevated;
    public static final int SFOutlinedButton_icon = R.styleable.SFOutlinedButton_icon;
    public static final int SFOutlinedButton_text = R.styleable.SFOutlinedButton_text;
    public static final int SFOutlinedButton_textColor = R.styleable.SFOutlinedButton_textColor;
    public static final int[] StyleableSearchView = R.styleable.StyleableSearchView;
    public static final int StyleableSearchView_elevated = R.styleable.StyleableSearchView_elevated;
    public static final int StyleableSearchView_search_view_background_color = R.styleable.StyleableSearchView_search_view_background_color;
    public static final int StyleableSearchView_search_view_hint = R.styleable.StyleableSearchView_search_view_hint;
    public static final int StyleableSearchView_show_clear_icon = R.styleable.StyleableSearchView_show_clear_icon;
}
