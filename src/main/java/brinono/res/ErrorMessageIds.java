/*
 * Gathers the string ids of the SAFE tag pop-up, meaning its title, subtitles, learn-more text and
 * button label, into one class. Each constant copies an id from the app module's R class.
 */
package brinono.res;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ErrorMessageIds {
    public static final int popUpButton = R.string.safetag_popup_button;
    public static final int popUpSubtitle = R.string.safetag_popup_subtitle;
    public static final int popUpSubtitle1 = R.string.safetag_popup_subtitle_1;
    public static final int popUpSubtitle2 = R.string.safetag_popup_subtitle_2;
    public static final int popUpSubtitle2LearnMore = R.string.safetag_popup_subtitle_2_learn_more;
    public static final int popUpTitle = R.string.safetag_popup_title;
}
