/*
 * Gives the ads package three drawable ids under fixed names, so its code uses these constants
 * rather than R.
 */
package ads.resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class DrawableIds {
    public static final int pre_prompt_image = R.drawable.ad_pre_prompt_image;
    public static final int promote_my_business_icon = R.drawable.ic_ads_core_promote_business;
    public static final int why_this_ad_icon = R.drawable.ad_why_this_ad_icon;
}
